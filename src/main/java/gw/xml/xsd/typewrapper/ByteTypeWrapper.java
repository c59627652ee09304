/*
 * Converts between xsd:byte text and Byte values. Reading trims and parses with Byte.valueOf, so
 * text outside -128 to 127, or text that is not a decimal number, throws NumberFormatException.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class ByteTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "byte", false for "java.lang.Byte"
   */
  public ByteTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "byte" : "java.lang.Byte";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? byte.class : Byte.class );
  }

  public Object fromStorage( Object stored ) {
    return Byte.valueOf( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
