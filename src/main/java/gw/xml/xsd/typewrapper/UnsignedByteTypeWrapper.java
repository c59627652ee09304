/*
 * Maps xsd:unsignedByte onto Short and enforces 0 to 255 in both directions through one check, so
 * reading "256" and writing a Short of -1 both throw IllegalArgumentException.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:unsignedByte: 0 to 255, as a Short (the next wider Java type), bounds checked both ways.
 */
public class UnsignedByteTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.lang.Short";
  }

  public IType getType() {
    return TypeSystem.get( Short.class );
  }

  public Object fromStorage( Object stored ) {
    return check( Short.valueOf( stored.toString().trim() ) );
  }

  public Object toStorage( Object value ) {
    return check( (Short) value ).toString();
  }

  private static Short check( Short value ) {
    // Text such as "300" passes Short.valueOf but fails here.
    if( value < 0 || value > 255 ) {
      throw new IllegalArgumentException( value + " is outside the range of xsd:unsignedByte" );
    }
    return value;
  }
}
