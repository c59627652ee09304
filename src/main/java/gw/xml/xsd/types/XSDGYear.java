package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConstants;

/**
 * An xsd:gYear value, such as "2024".
 */
public class XSDGYear extends XSDCalendarValue {

  /**
   * Throws IllegalArgumentException for text of another kind, such as "2024-02".
   */
  public XSDGYear( String lexical ) {
    super( lexical, DatatypeConstants.GYEAR );
  }
}
