package gw.pl.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Base class keeping a registry of the created logging categories by name.
 */
class LoggerCategoryBase {

  /**
   * Keyed by logger name; only the first logger registered under a name is kept.
   */
  private static final HashMap<String, Logger> ALL_CATEGORIES = new HashMap<String, Logger>();

  protected LoggerCategoryBase() {
  }

  /**
   * A second logger with a name already present is dropped, but createLogger still returns that
   * new instance to its caller.
   */
  private static void store(Logger log) {
    synchronized (ALL_CATEGORIES) {
      if (!ALL_CATEGORIES.containsKey(log.getName())) {
        ALL_CATEGORIES.put(log.getName(), log);
      }
    }
  }

  protected static Logger createLogger(String category) {
    final Logger theLogger = new LoggerImpl( org.slf4j.LoggerFactory.getLogger( category ) );
    store(theLogger);
    return theLogger;
  }

  /**
   * Creates a new logger under the specified base logger with the specified {@code subLogger} name.
   *
   * @param base      The base logger.
   * @param subLogger The sub-logger.
   * @return The {@link Logger logger}.
   */
  protected static Logger createLogger(Object base, String subLogger) {
    // The base name comes from toString(), which LoggerImpl gives as its logger name; for example
    // a base named "Test" and "Database" give "Test.Database". A null base throws.
    return createLogger(base.toString() + "." + subLogger);
  }


  /**
   * Returns the known loggers sorted by name.
   * @return     The {@link Logger loggers} currently known.
   */
  public static Logger[] getCategories() {
    final ArrayList<Logger> categoriesList;
    synchronized (ALL_CATEGORIES) {
      categoriesList = new ArrayList<Logger>(ALL_CATEGORIES.values());
    }
    Collections.sort(categoriesList, new Comparator<Logger>() {
      @Override
      public int compare(Logger o1, Logger o2) {
        return o1.getName().compareTo(o2.getName());
      }
    });
    // Returns a new array on each call, so callers may change it freely.
    return categoriesList.toArray(new Logger[0]);
  }


  /**
   * Returns the logger for the specified {@code loggerName}.
   *
   * @param loggerName The logger to return.
   *
   * @return The logger or {@code null} if one doesn't exists for the name provided.
   */
  public static Logger forName(String loggerName) {
    // A null name looks up the null key and returns null.
    synchronized (ALL_CATEGORIES) {
      if (ALL_CATEGORIES.containsKey(loggerName)) {
        return ALL_CATEGORIES.get(loggerName);
      }
    }
    return null;
  }
}
