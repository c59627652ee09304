/*
 * Adapts a Logger to the ILogger interface by forwarding each call to the instance given to the
 * constructor, so the name and the level checks are those of that Logger.
 */
package gw.pl.logging;

import gw.util.ILogger;

/**
 * This class has been deprecated and is not to be used.
 */
@Deprecated
public class ILoggerImpl implements ILogger {
  /**
   * Set once by the constructor and read by every method.
   */
  private Logger _logger;

  public ILoggerImpl(Logger logger) {
    _logger = logger;
  }

  public String getName() {
    return _logger.getName();
  }

  public void debug(Object object) {
    _logger.debug( object );
  }

  public void debug(Object object, Throwable throwable) {
    _logger.debug( object, throwable );
  }

  public boolean isDebugEnabled() {
    return _logger.isDebugEnabled();
  }

  /**
   * The message is converted with toString before it is forwarded, so a null object throws
   * NullPointerException here, while debug and info pass the Object on unchanged.
   */
  public void trace(Object object) {
    _logger.trace(object.toString());
  }

  public void trace(Object object, Throwable throwable) {
    _logger.trace( object, throwable );
  }

  public boolean isTraceEnabled() {
    return _logger.isTraceEnabled();
  }

  public void info(Object object) {
    _logger.info(object);
  }

  public void info(Object object, Throwable throwable) {
    _logger.info(object, throwable);
  }

  public boolean isInfoEnabled() {
    return _logger.isInfoEnabled();
  }

  public void warn(Object object) {
    _logger.warn(object.toString());
  }

  public void warn(Object object, Throwable throwable) {
    _logger.warn(object.toString(), throwable);
  }

  public void error(Object object) {
    _logger.error(object.toString());
  }

  public void error(Object object, Throwable throwable) {
    _logger.error(object.toString(), throwable);
  }

  /**
   * Both fatal overloads call error on the wrapped Logger, so fatal messages are written at error
   * level.
   */
  public void fatal(Object object) {
    _logger.error(object.toString());
  }

  public void fatal(Object object, Throwable throwable) {
    _logger.error(object.toString(), throwable);
  }
}
