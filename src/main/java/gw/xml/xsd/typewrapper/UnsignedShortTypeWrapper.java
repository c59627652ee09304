/*
 * Maps xsd:unsignedShort onto Integer, with reading and writing both going through check. So 65536
 * or -1 throws IllegalArgumentException whether it arrives as text or as an Integer value.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:unsignedShort: 0 to 65535, as an Integer (the next wider Java type), bounds checked both ways.
 */
public class UnsignedShortTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.lang.Integer";
  }

  public IType getType() {
    return TypeSystem.get( Integer.class );
  }

  public Object fromStorage( Object stored ) {
    return check( Integer.valueOf( stored.toString().trim() ) );
  }

  public Object toStorage( Object value ) {
    return check( (Integer) value ).toString();
  }

  private static Integer check( Integer value ) {
    // 65535 is 2^16 - 1, the largest 16-bit unsigned value; text beyond int range already fails in
    // Integer.valueOf.
    if( value < 0 || value > 65535 ) {
      throw new IllegalArgumentException( value + " is outside the range of xsd:unsignedShort" );
    }
    return value;
  }
}
