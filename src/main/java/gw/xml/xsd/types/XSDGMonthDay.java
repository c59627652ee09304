/*
 * Holds an xsd:gMonthDay; text parsed as another calendar kind is rejected.
 */
package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:gMonthDay value, such as "--02-29".
 */
public class XSDGMonthDay extends XSDCalendarValue {

  public XSDGMonthDay( String lexical ) {
    super( lexical, DatatypeConstants.GMONTHDAY );
  }
}
