/*
 * Keeps one instance's map from dependency type to implementation, guarded by a lock policy shared
 * by every subclass and instance. Once that policy reports locked, clearing and setting throw;
 * reads stay open. While the initializing flag is set, ordinary reads throw and only the ignoring
 * variant can read. A missing or null entry comes back as null with a debug warning.
 */
package gw.pl.util.internal;

import gw.pl.logging.LoggerCategory;
import gw.pl.util.ArgCheck;

import java.util.HashMap;

/**
 * Base class for all dependencies classes. It mantais the dependencies map and
 * his status.
 */
public abstract class DependenciesBase {
  /**
   * Null means no policy is installed, so locked() returns false and setters are open.
   */
  private static DependenciesLockPolicy LOCK_POLICY = null;

  /**
   * Once set, the dependencies lock policy cannot be changed.
   */
  public static void setLockPolicy(DependenciesLockPolicy policy) {
    // Passing a policy equal to the current one does nothing; a different one throws.
    if (LOCK_POLICY != null) {
      if (!LOCK_POLICY.equals(policy)) {
        throw new IllegalArgumentException(
          "Once set, the dependencies lock policy cannot be changed. "
          + "Current lock policy: " + LOCK_POLICY + "; arg lock policy: " + policy);
      }
    }
    else {
      LOCK_POLICY = policy;
    }
  }

  public static boolean locked() {
    // Asked on every call, so the policy may switch between locked and unlocked over time.
    return LOCK_POLICY != null && LOCK_POLICY.isLocked();
  }

  /**
   * Keys are exact Class objects; a lookup never matches a subclass or superinterface.
   */
  private final HashMap<Class, Object> _instancesByType = new HashMap<Class, Object>(100);
  private boolean _initializing = false;

  protected boolean getInitializing() {
    return _initializing;
  }

  protected void setInitializing(boolean initializing) {
    _initializing = initializing;
  }

  protected void clearDependencies() {
    if (locked()) {
      throw new IllegalStateException("Cannot clear dependencies while dependencies are locked.");
    }
    _instancesByType.clear();
  }

  protected <T> void setDependency(Class<T> clazz, T instance) {
    if (locked()) {
      throw new IllegalStateException("Cannot set a dependency while dependencies are locked.");
    }
    ArgCheck.nonNull(clazz, "clazz");
    if (instance == null) {
      LoggerCategory.CONFIG.debug("WARNING! Class " + clazz.getName() + " setting a NULL dependency.");
    }
    // A null instance is stored rather than removed, so a later get returns null with a warning.
    _instancesByType.put(clazz, instance);
  }

  protected <T> T getDependency(Class<T> clazz) {
    return getDependency(clazz, false);
  }

  protected <T> T getDependencyIgnoringInitializationFlag(Class<T> clazz) {
    return getDependency(clazz, true);
  }

  private <T> T getDependency(Class<T> clazz, boolean ignoreInitializingFlag) {
    ArgCheck.nonNull(clazz, "clazz");
    // The flag is set by subclasses through setInitializing; while it is true, only
    // getDependencyIgnoringInitializationFlag can read.
    if (!ignoreInitializingFlag && _initializing) {
      throw new IllegalStateException("Cannot get a dependency while the dependencies are being initialized (attempted to get " + clazz.getName() + ")");
    }
    //noinspection unchecked
    T instance = (T) _instancesByType.get(clazz);
    // An absent key and a stored null both end here and return null.
    if (instance == null) {
      LoggerCategory.CONFIG.debug("WARNING! Class " + clazz.getName() + " does not have a dependency instance set. Expect a NPE.");
    }
    return instance;
  }
}
