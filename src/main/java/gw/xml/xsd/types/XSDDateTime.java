package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:dateTime value, such as "2024-02-29T13:45:00Z".
 */
public class XSDDateTime extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as a date.
   */
  public XSDDateTime( String lexical ) {
    super( lexical, DatatypeConstants.DATETIME );
  }
}
