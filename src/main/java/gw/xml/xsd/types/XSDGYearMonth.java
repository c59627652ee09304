/*
 * Holds an xsd:gYearMonth; text parsed as another calendar kind is rejected.
 */
package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:gYearMonth value, such as "2024-02".
 */
public class XSDGYearMonth extends XSDCalendarValue {

  public XSDGYearMonth( String lexical ) {
    super( lexical, DatatypeConstants.GYEARMONTH );
  }
}
