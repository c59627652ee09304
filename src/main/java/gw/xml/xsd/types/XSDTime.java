package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:time value, such as "13:45:00.5+01:00".
 */
public class XSDTime extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as a dateTime.
   */
  public XSDTime( String lexical ) {
    super( lexical, DatatypeConstants.TIME );
  }
}
