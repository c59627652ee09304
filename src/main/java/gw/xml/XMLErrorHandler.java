package gw.xml;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Receives the recoverable errors of a parse; throwing ends the parse.
 */
public interface XMLErrorHandler {
  /**
   * LoggingXMLErrorHandler only logs and never throws.
   */
  void error( SAXParseException e ) throws SAXException;
}
