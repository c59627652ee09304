package gw.pl.util.internal;

/**
 * Defines the lock policy for dependencies classes.<br>
 * A lock policy protects the dependencies system from accidental
 * calls to setting dependencies.
 */
public interface DependenciesLockPolicy {

  /**
   * Returns true if the dependencies system is locked (i.e. not allowed to
   * call the dependencies setter methods).
   */
  public boolean isLocked();

}
