package gw.internal.xml;

import gw.util.ILogger;
import gw.util.SystemOutLogger;

/**
 * The logging service of the XML readers and writers.
 */
public interface IXmlLoggerFactory {
  enum Category {
    PARSER
  }

  ILogger getLogger( Category category );

  /**
   * For loggers named by a free string rather than a Category value.
   */
  ILogger getLogger( String subCategory );

  ILogger getTempLogger( String subCategory, SystemOutLogger.LoggingLevel level );
}
