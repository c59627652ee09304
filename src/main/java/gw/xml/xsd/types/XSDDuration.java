/*
 * Parses an xsd:duration with the DatatypeFactory shared with XSDCalendarValue, after trimming
 * whitespace.
 */
package gw.xml.xsd.types;

import javax.xml.datatype.Duration;

/**
 * An xsd:duration value, such as "P1Y2M3DT4H5M6.7S".
 */
public class XSDDuration {
  private final Duration _value;

  public XSDDuration( String lexical ) {
    _value = XSDCalendarValue.FACTORY.newDuration( lexical.trim() );
  }

  public String toString() {
    return _value.toString();
  }
}
