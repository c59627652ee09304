/*
 * Converts between xsd:long text and Long values. Reading trims and calls Long.valueOf, which
 * throws NumberFormatException on text beyond the 64-bit range; the primitive flag affects only
 * the reported type.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class LongTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "long", false for "java.lang.Long"
   */
  public LongTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "long" : "java.lang.Long";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? long.class : Long.class );
  }

  public Object fromStorage( Object stored ) {
    return Long.valueOf( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
