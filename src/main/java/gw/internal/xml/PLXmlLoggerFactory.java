/*
 * Supplies loggers for XML processing. Each Category has one fixed logger, named "XML." plus the
 * category name, and these are built into a map on the first request. String-named and temporary
 * loggers go straight to LoggerFactory.
 */
package gw.internal.xml;

import gw.config.BaseService;
import gw.pl.logging.LoggerFactory;
import gw.util.ILogger;
import gw.util.SystemOutLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

public class PLXmlLoggerFactory extends BaseService implements IXmlLoggerFactory
{
  /**
   * Null until doInit runs; after that every Category value is a key.
   */
  Map<Category, ILogger> _loggers;

  /**
   * Builds the map lazily on first use, under the same lock as doInit.
   */
  public synchronized ILogger getLogger( Category category ) {
    if (_loggers == null) {
      doInit();
    }
    return _loggers.get( category );
  }

  public ILogger getLogger( String subCategory ) {
    return LoggerFactory.getLogger( subCategory );
  }

  public ILogger getTempLogger( String subCategory, SystemOutLogger.LoggingLevel level ) {
    return LoggerFactory.getLogger( subCategory, levelToLog4J( level ) );
  }

  private Level levelToLog4J( SystemOutLogger.LoggingLevel level ) {
    switch( level ) {
      // TRACE is mapped to DEBUG, the same level DEBUG itself gets.
      case TRACE:
        return Level.DEBUG;
      case DEBUG:
        return Level.DEBUG;
      case INFO:
        return Level.INFO;
      case WARN:
        return Level.WARN;
      case ERROR:
        return Level.ERROR;
      default:
        throw new IllegalArgumentException( "Unexpected level " + level );
    }
  }

  @Override
  public synchronized void doInit() {
    // Builds a fresh map on each call and replaces any earlier one.
    _loggers = new HashMap<Category, ILogger>( 4 );
    for (Category category : Category.values()) {
      _loggers.put( category, LoggerFactory.getLogger( "XML." + category.name() ) );
    }
  }

}
