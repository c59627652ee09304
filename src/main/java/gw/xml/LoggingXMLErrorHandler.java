package gw.xml;

import gw.internal.xml.IXmlLoggerFactory;
import gw.internal.xml.config.XmlServices;

import org.xml.sax.SAXParseException;

/**
 * Logs recoverable parse errors through the registered IXmlLoggerFactory and lets the parse go on.
 * Without a registered factory the errors are dropped.
 */
public class LoggingXMLErrorHandler implements XMLErrorHandler {

  /**
   * Never throws, so no recoverable error ends the parse.
   */
  public void error( SAXParseException e ) {
    // Looked up on each error, as parsers are created before or without any registration.
    IXmlLoggerFactory loggerFactory = XmlServices.getService( IXmlLoggerFactory.class );
    if( loggerFactory != null ) {
      loggerFactory.getLogger( IXmlLoggerFactory.Category.PARSER ).error(
        "XML error at line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage() );
    }
  }
}
