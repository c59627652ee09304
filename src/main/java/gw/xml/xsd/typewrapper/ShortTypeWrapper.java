/*
 * Converts between xsd:short text and Short values. Reading trims and parses with Short.valueOf,
 * which throws NumberFormatException outside -32768 to 32767; the primitive flag only picks the
 * reported type name and IType.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class ShortTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "short", false for "java.lang.Short"
   */
  public ShortTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "short" : "java.lang.Short";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? short.class : Short.class );
  }

  public Object fromStorage( Object stored ) {
    return Short.valueOf( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
