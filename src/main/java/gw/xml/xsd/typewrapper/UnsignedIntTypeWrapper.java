/*
 * Maps xsd:unsignedInt onto Long, applying one check after parsing and before writing. For
 * example, "4294967296" parses as a Long but is still rejected with IllegalArgumentException, as
 * is any negative Long.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:unsignedInt: 0 to 4294967295, as a Long (the next wider Java type), bounds checked both ways.
 */
public class UnsignedIntTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.lang.Long";
  }

  public IType getType() {
    return TypeSystem.get( Long.class );
  }

  public Object fromStorage( Object stored ) {
    return check( Long.valueOf( stored.toString().trim() ) );
  }

  public Object toStorage( Object value ) {
    return check( (Long) value ).toString();
  }

  private static Long check( Long value ) {
    // 4294967295 is 2^32 - 1, the largest 32-bit unsigned value.
    if( value < 0 || value > 4294967295L ) {
      throw new IllegalArgumentException( value + " is outside the range of xsd:unsignedInt" );
    }
    return value;
  }
}
