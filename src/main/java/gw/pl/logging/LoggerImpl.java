/*
 * Wraps an slf4j logger as a Logger and uses its name as the one key into both logging systems.
 * Object-message calls (except debug with a Throwable), plus the level, appender and additivity
 * calls, look up the log4j logger of that name on every call. String, Marker and is...Enabled
 * calls go straight to slf4j. The compile-time argument type picks the overload, so the same text
 * can take either path. Both fatal overloads log at log4j error level.
 */
package gw.pl.logging;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.slf4j.Marker;

/**
 * This class has been deprecated and is not to be used.
 * Calls taking an Object message go to the log4j logger of the same name; the others go to the slf4j logger.
 */
@Deprecated
@SuppressWarnings("QuickFix")
public class LoggerImpl implements Logger {
  /**
   * Its name keys every log4j lookup, so both views refer to the same category name.
   */
  private org.slf4j.Logger _logger;

  public LoggerImpl(org.slf4j.Logger logger) {
    _logger = logger;
  }

  public LoggerImpl(String name) {
    _logger = org.slf4j.LoggerFactory.getLogger(name);
  }

  /**
   * LoggerCategoryBase builds child category names from toString, so createLogger(MESSAGING,
   * "Perf") registers Messaging.Perf.
   */
  @Override
  public String toString() {
    return getName();
  }

  /**
   * Sets the level of the log4j logger of the same name; the level persists because log4j returns
   * that same logger on later lookups.
   */
  public void setLevel(Level level) {
    getLog4jLogger().setLevel(level);
  }

  @Override
  public void debug(Object object) {
    // Only arguments whose static type is not String reach this log4j path; a String-typed
    // argument binds to debug(String) and goes to slf4j.
    getLog4jLogger().debug(object);
  }

  /**
   * Unlike debug(Object), this overload is sent to slf4j, which needs a String message.
   */
  @Override
  public void debug(Object object, Throwable throwable) {
    // A null message is logged as "null", as log4j does for the other Object calls.
    _logger.debug(String.valueOf(object), throwable);
  }

  /**
   * Asks slf4j, not log4j, so the answer is the level slf4j reports for this name.
   */
  @Override
  public boolean isDebugEnabled() {
    return _logger.isDebugEnabled();
  }

  @Override
  public void trace(Object object) {
    getLog4jLogger().trace(object);
  }

  @Override
  public void trace(Object object, Throwable throwable) {
    getLog4jLogger().trace(object, throwable);
  }

  @Override
  public void info(Object object) {
    getLog4jLogger().info(object);
  }

  @Override
  public void info(Object object, Throwable throwable) {
    getLog4jLogger().info(object, throwable);
  }

  @Override
  public boolean isInfoEnabled() {
    return _logger.isInfoEnabled();
  }

  @Override
  @Deprecated
  public void warn(Object object) {
    getLog4jLogger().warn(object);
  }

  @Override
  @Deprecated
  public void warn(Object object, Throwable throwable) {
    getLog4jLogger().warn(object, throwable);
  }

  @Override
  @Deprecated
  public void error(Object object) {
    getLog4jLogger().error(object);
  }

  @Override
  @Deprecated
  public void error(Object object, Throwable throwable) {
    getLog4jLogger().error(object, throwable);
  }

  /**
   * Neither fatal overload reaches a fatal level; both write at log4j error level.
   */
  @Override
  @Deprecated
  public void fatal(Object object) {
    getLog4jLogger().error(object);
  }

  @Override
  @Deprecated
  public void fatal(Object object, Throwable throwable) {
    getLog4jLogger().error(object, throwable);
  }

  /**
   * log4j returns only a level assigned directly to this logger, or null when the level is
   * inherited from a parent.
   */
  public Level getLevel() {
    return getLog4jLogger().getLevel();
  }

  /**
   * Appenders are attached to the log4j logger of this name, so they receive the Object-message
   * calls routed there.
   */
  public void addAppender(Appender appender) {
    getLog4jLogger().addAppender(appender);
  }

  public void removeAppender(Appender appender) {
    getLog4jLogger().removeAppender(appender);
  }

  /**
   * Additivity decides whether log4j also passes this logger's events to the appenders of its
   * parent categories.
   */
  public boolean getAdditivity() {
    return getLog4jLogger().getAdditivity();
  }

  public void setAdditivity(boolean b) {
    getLog4jLogger().setAdditivity(b);
  }

  /**
   * The logger is not cached. Each call looks it up by name, and log4j returns the same instance
   * for a name, so settings made through it stay in effect.
   */
  public org.apache.log4j.Logger getLog4jLogger() {
    return org.apache.log4j.Logger.getLogger(_logger.getName());
  }

  /**
   * Being final, it cannot be overridden to differ from the name used for the log4j lookups and by
   * toString.
   */
  @Override
  public final String getName() {
    return _logger.getName();
  }

  @Override
  public boolean isTraceEnabled() {
    return _logger.isTraceEnabled();
  }

  /**
   * From here on each method forwards its arguments unchanged to the slf4j logger, with no log4j
   * lookup.
   */
  @Override
  public void trace(String string) {
    _logger.trace(string);
  }

  /**
   * slf4j fills the {} placeholder, so trace("id={}", 7) logs id=7, and it builds the text only
   * when trace is enabled.
   */
  @Override
  public void trace(String string, Object object) {
    _logger.trace(string, object);
  }

  @Override
  public void trace(String string, Object object1, Object object2) {
    _logger.trace(string, object1, object2);
  }

  /**
   * Each array element fills one {} placeholder in order, as in the two-argument form.
   */
  @Override
  public void trace(String string, Object[] objects) {
    _logger.trace(string, objects);
  }

  @Override
  public void trace(String string, Throwable throwable) {
    _logger.trace(string, throwable);
  }

  /**
   * Any filtering by marker is left to the slf4j binding.
   */
  @Override
  public boolean isTraceEnabled(Marker marker) {
    return _logger.isTraceEnabled(marker);
  }

  @Override
  public void trace(Marker marker, String string) {
    _logger.trace(marker, string);
  }

  @Override
  public void trace(Marker marker, String string, Object object) {
    _logger.trace(marker, string, object);
  }

  @Override
  public void trace(Marker marker, String string, Object object1, Object object2) {
    _logger.trace(marker, string, object1, object2);
  }

  @Override
  public void trace(Marker marker, String string, Object[] objects) {
    _logger.trace(marker, string, objects);
  }

  @Override
  public void trace(Marker marker, String string, Throwable throwable) {
    _logger.trace(marker, string, throwable);
  }

  public boolean isDebugEnabled(Marker marker) {
    return _logger.isDebugEnabled(marker);
  }

  @Override
  public void debug(String string) {
    _logger.debug(string);
  }

  @Override
  public void debug(String string, Object object) {
    _logger.debug(string, object);
  }

  @Override
  public void debug(String string, Object object1, Object object2) {
    _logger.debug(string, object1, object2);
  }

  @Override
  public void debug(String string, Object[] objects) {
    _logger.debug(string, objects);
  }

  @Override
  public void debug(String string, Throwable throwable) {
    _logger.debug(string, throwable);
  }

  @Override
  public void debug(Marker marker, String string) {
    _logger.debug(marker, string);
  }

  @Override
  public void debug(Marker marker, String string, Object object) {
    _logger.debug(marker, string, object);
  }

  @Override
  public void debug(Marker marker, String string, Object object1, Object object2) {
    _logger.debug(marker, string, object1, object2);
  }

  @Override
  public void debug(Marker marker, String string, Object[] objects) {
    _logger.debug(marker, string, objects);
  }

  @Override
  public void debug(Marker marker, String string, Throwable throwable) {
    _logger.debug(marker, string, throwable);
  }

  /**
   * info(String) goes to slf4j, whereas info(Object) above goes to log4j.
   */
  @Override
  public void info(String string) {
    _logger.info(string);
  }

  @Override
  public void info(String string, Object object) {
    _logger.info(string, object);
  }

  @Override
  public void info(String string, Object object1, Object object2) {
    _logger.info(string, object1, object2);
  }

  @Override
  public void info(String string, Object[] objects) {
    _logger.info(string, objects);
  }

  @Override
  public void info(String string, Throwable throwable) {
    _logger.info(string, throwable);
  }

  @Override
  public boolean isInfoEnabled(Marker marker) {
    return _logger.isInfoEnabled(marker);
  }

  @Override
  public void info(Marker marker, String string) {
    _logger.info(marker, string);
  }

  @Override
  public void info(Marker marker, String string, Object object) {
    _logger.info(marker, string, object);
  }

  @Override
  public void info(Marker marker, String string, Object object1, Object object2) {
    _logger.info(marker, string, object1, object2);
  }

  @Override
  public void info(Marker marker, String string, Object[] objects) {
    _logger.info(marker, string, objects);
  }

  @Override
  public void info(Marker marker, String string, Throwable throwable) {
    _logger.info(marker, string, throwable);
  }

  @Override
  public boolean isWarnEnabled() {
    return _logger.isWarnEnabled();
  }

  /**
   * A String-typed message binds here and goes to slf4j, whereas warn(Object) goes to log4j; a
   * String cast to Object therefore takes the log4j path.
   */
  @Override
  public void warn(String string) {
    _logger.warn(string);
  }

  @Override
  public void warn(String string, Object object) {
    _logger.warn(string, object);
  }

  @Override
  public void warn(String string, Object object1, Object object2) {
    _logger.warn(string, object1, object2);
  }

  @Override
  public void warn(String string, Object[] objects) {
    _logger.warn(string, objects);
  }

  @Override
  public void warn(String string, Throwable throwable) {
    _logger.warn(string, throwable);
  }

  public boolean isWarnEnabled(Marker marker) {
    return _logger.isWarnEnabled(marker);
  }

  @Override
  public void warn(Marker marker, String string) {
    _logger.warn(marker, string);
  }

  @Override
  public void warn(Marker marker, String string, Object object) {
    _logger.warn(marker, string, object);
  }

  @Override
  public void warn(Marker marker, String string, Object object1, Object object2) {
    _logger.warn(marker, string, object1, object2);
  }

  @Override
  public void warn(Marker marker, String string, Object[] objects) {
    _logger.warn(marker, string, objects);
  }

  @Override
  public void warn(Marker marker, String string, Throwable throwable) {
    _logger.warn(marker, string, throwable);
  }

  /**
   * Reports the slf4j view; no is...Enabled method in this class asks log4j.
   */
  @Override
  public boolean isErrorEnabled() {
    return _logger.isErrorEnabled();
  }

  @Override
  public void error(String string) {
    _logger.error(string);
  }

  @Override
  public void error(String string, Object object) {
    _logger.error(string, object);
  }

  @Override
  public void error(String string, Object object1, Object object2) {
    _logger.error(string, object1, object2);
  }

  @Override
  public void error(String string, Object[] objects) {
    _logger.error(string, objects);
  }

  @Override
  public void error(String string, Throwable throwable) {
    _logger.error(string, throwable);
  }

  @Override
  public boolean isErrorEnabled(Marker marker) {
    return _logger.isErrorEnabled(marker);
  }

  @Override
  public void error(Marker marker, String string) {
    _logger.error(marker, string);
  }

  @Override
  public void error(Marker marker, String string, Object object) {
    _logger.error(marker, string, object);
  }

  @Override
  public void error(Marker marker, String string, Object object1, Object object2) {
    _logger.error(marker, string, object1, object2);
  }

  @Override
  public void error(Marker marker, String string, Object[] objects) {
    _logger.error(marker, string, objects);
  }

  /**
   * The Throwable is passed last, so slf4j logs its stack trace after the message.
   */
  @Override
  public void error(Marker marker, String string, Throwable throwable) {
    _logger.error(marker, string, throwable);
  }
}
