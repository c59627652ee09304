/*
 * Configures log4j from a properties file, from a Properties object or from built-in console
 * defaults, and hands out Logger wrappers. The first configure call creates the singleton. Later
 * calls reapply properties to log4j unless lockConfiguration has set the lock, in which case
 * configure returns the current instance untouched. The lock and unlock calls need an instance, so
 * configure must run before them. Until it runs, getLogger(String) and the overloads that reach it
 * throw.
 */
package gw.pl.logging;

import gw.internal.xml.IXmlLoggerFactory;
import gw.internal.xml.PLXmlLoggerFactory;
import gw.internal.xml.config.XmlServices;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.OptionConverter;

/**
 * Configures log4j and provides a uniform means to obtain a {@link Logger}.
 *
 * @deprecated A thin layer on top of the log4j PropertyConfigurator class.
 */
@Deprecated
public class LoggerFactory {
  private static LoggerFactory _instance;
  /**
   * While true, configure(Properties) returns the instance without reading properties or touching
   * log4j.
   */
  private static boolean _locked = false;

  public static final String ROOTLOGGER_NAME = "RootLogger";

  private static LoggerFactory getInstance() {
    if ( _instance == null ) {
      System.out.println("LoggerFactory not initialized!");
      throw new RuntimeException("LoggerFactory not initialized");
    }
    return _instance;
  }

  /**
   * The default setup runs only when no configure call has created an instance yet; otherwise the
   * current log4j setup is kept as it is.
   */
  public static synchronized LoggerFactory configureDefault() {
    if ( _instance != null ) {
      return _instance;
    }
    return configure( (Properties)null );
  }

  public static synchronized LoggerFactory configure( File propFile ) {
    Properties props = null;

    if ( propFile != null && propFile.exists() ) {
      // System properties become defaults of the loaded set, so ${name} references in paths can
      // resolve against them, and system keys ending in .file are also scanned below.
      props = new Properties(System.getProperties());
      BufferedInputStream propsInput = null;
      try {
        propsInput = new BufferedInputStream( new FileInputStream( propFile ) );
        props.load( propsInput );
      } catch (IOException e) {
        // A read failure drops any partly loaded values, so configure(Properties) falls back to
        // console defaults; a missing file takes the same path.
        props = null;
      } finally {
        if( propsInput != null ) {
          try {
            propsInput.close();
          } catch (IOException e) {
            System.err.println( "Error occurred while closing logging properties stream. File: " + propFile + "; message: " + e.getMessage() );
          }
        }
      }
    }

    if ( props == null ) {
      System.out.println( propFile != null ?  "Cannot load " + propFile.getAbsolutePath() :
          "Cannot load logging properties, no file specified." );
      System.out.println( "Default to logging to console only." );
    }

    return configure( props );
  }

  public static synchronized void lockConfiguration() {
    if ( _instance == null ) {
      throw new IllegalStateException( "Cannot lock the logging configuration before an instance has been created" );
    }
    _locked = true;
  }

  public static synchronized void unlockConfiguration() {
    if ( _instance == null ) {
      throw new IllegalStateException( "Cannot unlock the logging configuration before an instance has been created" );
    }
    _locked = false;
  }
  
  /**
   * Each key ending in .file, in any letter case, has its ${name} references substituted from the
   * same properties, and its parent directory is created. For example, F.File=${logdir}/app.log
   * with logdir=/tmp/x creates /tmp/x. A null argument uses getDefaultProps instead, and no
   * directory is created.
   */
  public static synchronized LoggerFactory configure( Properties props ) {
    if ( _locked ) {
      return _instance;
    }
    
    if ( _instance == null ) {
      _instance = new LoggerFactory();
    }

    if ( props == null ) {
      props = getDefaultProps();
    } else {
      for( String key : props.stringPropertyNames() ) {
        if( key.toLowerCase().endsWith(".file") ) {
          String filename = props.getProperty( key );

          // substitute properties from the system - syntax ${prop}
          filename = OptionConverter.substVars(filename, props);

          File file = new File(filename);
          File dir = file.getParentFile();
          // ensure dir exists
          if (dir != null && (!dir.exists() || !dir.isDirectory())) {
            dir.mkdirs();
          }
        }
      }
    }

    // This runs after the directories exist, so file appenders can open their files. The XML
    // logger service is then redefined on every configure that is not locked.
    PropertyConfigurator.configure( props );

    //noinspection unchecked
    XmlServices.redefineService(IXmlLoggerFactory.class, PLXmlLoggerFactory.class.getName());

    return _instance;
  }
  
  public static boolean isConfigured() {
    return _instance != null;
  }

  /**
   * The name RootLogger selects the log4j root logger; any other name selects the log4j logger of
   * that name. No initialization check is made.
   */
  public static void setLevel( String name, Level level ) {
    org.apache.log4j.Logger logger;
    if (name.equals(ROOTLOGGER_NAME)) {
      logger = org.apache.log4j.Logger.getRootLogger();
    } else {
      logger = org.apache.log4j.Logger.getLogger(name);
    }

    if (logger != null) {
      logger.setLevel( level );
    } else {
      getLogger(LoggerFactory.class).error("Logger " + name + " does not exist");
    }
  }
  
  /**
   * Sets the root category to WARN, writing to a console appender with a PatternLayout.
   */
  private static Properties getDefaultProps() {
    Properties loggingProperties = new Properties();
    //
    // Set any log4j defaults we want to use up here
    //
    loggingProperties.setProperty( "log4j.rootCategory", "WARN, Console" );
    loggingProperties.setProperty( "log4j.appender.Console", "org.apache.log4j.ConsoleAppender" );
    loggingProperties.setProperty( "log4j.appender.Console.layout", "org.apache.log4j.PatternLayout" );
    return loggingProperties;
  }
  
  private LoggerFactory() {
    super();
  }

  /**
   * Each call wraps the slf4j logger of that name in a new LoggerImpl; the result is not added to
   * the LoggerCategory registry.
   */
  public static Logger getLogger(String category) {
    if (_instance == null) {
      throw new RuntimeException("LoggerFactory not initialized");
    }
    return new LoggerImpl(org.slf4j.LoggerFactory.getLogger(category));
  }

  /**
   * The two names are joined with a dot, so ("Messaging", "Perf") gives Messaging.Perf. Unlike
   * getLogger(String), this overload makes no initialization check.
   */
  public static Logger getLogger(String category, String subLevel) {
    return new LoggerImpl(org.slf4j.LoggerFactory.getLogger(category + "." + subLevel));
  }

  public static Logger getLogger(Class category) {
    return getLogger(category.getName());
  }

  public static Logger getLogger(Class category, String subLevel) {
    return getLogger(category.getName(), subLevel);
  }

  public static Logger getLogger(org.slf4j.Logger category) {
    return getLogger(category.getName());
  }

  public static Logger getLogger(org.slf4j.Logger category, String subLevel) {
    return getLogger(category.getName(), subLevel);
  }

  /**
   * The level is set on the log4j logger of the same name, which is the one LoggerImpl uses for
   * its Object-message calls.
   */
  public static Logger getLogger(String category, Level level) {
    Logger cat = new LoggerImpl(org.slf4j.LoggerFactory.getLogger(category));
    org.apache.log4j.Logger.getLogger(category).setLevel(level);
    return cat;
  }

  public static Logger getLogger(org.slf4j.Logger category, String subLevel, Level level) {
    return getLogger(category.getName() + "." + subLevel, level);
  }

  public static org.apache.log4j.Logger getLogger(org.apache.log4j.Logger category, Appender appender) {
    category.addAppender(appender);
    return category;
  }
}
