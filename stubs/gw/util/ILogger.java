// Stand-in for the script runtime's gw.util.ILogger: the logging interface this project implements.
package gw.util;

public interface ILogger {
  String getName();

  void debug(Object o);
  void debug(Object o, Throwable t);
  void trace(Object o);
  void trace(Object o, Throwable t);
  void info(Object o);
  void info(Object o, Throwable t);
  void warn(Object o);
  void warn(Object o, Throwable t);
  void error(Object o);
  void error(Object o, Throwable t);
  void fatal(Object o);
  void fatal(Object o, Throwable t);

  boolean isDebugEnabled();
  boolean isTraceEnabled();
  boolean isInfoEnabled();
}
