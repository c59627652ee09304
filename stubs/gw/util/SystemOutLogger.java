// Stand-in for the script runtime's gw.util.SystemOutLogger: only its logging levels are used here.
package gw.util;

public class SystemOutLogger {
  public enum LoggingLevel { TRACE, DEBUG, INFO, WARN, ERROR }
}
