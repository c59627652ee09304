package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.math.BigInteger;

/**
 * xsd:integer and its restrictions, with optional inclusive bounds checked both ways.
 */
public class BigIntegerTypeWrapper extends XSDTypeWrapper {
  /**
   * Both bounds are inclusive; null means that side is unbounded.
   */
  private final BigInteger _min;
  private final BigInteger _max;

  /**
   * @param min the smallest allowed value, or null for none
   * @param max the largest allowed value, or null for none
   */
  public BigIntegerTypeWrapper( String min, String max ) {
    // The bounds are parsed once here, so a malformed bound string fails at construction with
    // NumberFormatException rather than on first use.
    _min = min == null ? null : new BigInteger( min );
    _max = max == null ? null : new BigInteger( max );
  }

  public String getTypeName() {
    return "java.math.BigInteger";
  }

  public IType getType() {
    return TypeSystem.get( BigInteger.class );
  }

  public Object fromStorage( Object stored ) {
    // Surrounding whitespace is trimmed before parsing. The bounds are checked on reading as well
    // as on writing.
    return check( new BigInteger( stored.toString().trim() ) );
  }

  public Object toStorage( Object value ) {
    // Writing checks the bounds too, so an out-of-range value never reaches the stored text.
    return check( (BigInteger) value ).toString();
  }

  private BigInteger check( BigInteger value ) {
    if( (_min != null && value.compareTo( _min ) < 0) || (_max != null && value.compareTo( _max ) > 0) ) {
      // A missing bound prints as empty. For example, -5 with only a minimum of 0 gives "-5 is
      // outside [0, ]".
      throw new IllegalArgumentException( value + " is outside [" + (_min == null ? "" : _min) + ", " + (_max == null ? "" : _max) + "]" );
    }
    return value;
  }
}
