package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:gMonth value, such as "--02".
 */
public class XSDGMonth extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as "---29".
   */
  public XSDGMonth( String lexical ) {
    super( lexical, DatatypeConstants.GMONTH );
  }
}
