package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:gDay value, such as "---29".
 */
public class XSDGDay extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as "--02".
   */
  public XSDGDay( String lexical ) {
    super( lexical, DatatypeConstants.GDAY );
  }
}
