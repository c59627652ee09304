/*
 * Converts xsd:decimal between its stored text and BigDecimal.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.math.BigDecimal;

/**
 * xsd:decimal, written without an exponent.
 */
public class BigDecimalTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.math.BigDecimal";
  }

  public IType getType() {
    return TypeSystem.get( BigDecimal.class );
  }

  public Object fromStorage( Object stored ) {
    // Trimmed first, because the BigDecimal constructor rejects surrounding whitespace.
    return new BigDecimal( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    // toPlainString keeps the scale without an exponent: 1E+3 is written "1000", and 1.50 stays
    // "1.50".
    return ((BigDecimal) value).toPlainString();
  }
}
