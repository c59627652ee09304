package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:date value, such as "2024-02-29".
 */
public class XSDDate extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as a dateTime.
   */
  public XSDDate( String lexical ) {
    super( lexical, DatatypeConstants.DATE );
  }
}
