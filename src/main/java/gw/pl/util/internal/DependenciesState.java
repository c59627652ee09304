package gw.pl.util.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract representation of the state of a dependencies class.
 */
public class DependenciesState {

  private Class _dependenciesClass;
  /**
   * Keys are getter or setter names with the "get" or "set" prefix removed, e.g. "Foo" for getFoo
   * and setFoo.
   */
  private Map _dependenciesMap;

  /**
   * Construct state.
   */
  public DependenciesState(Class dependenciesClass) {
    this._dependenciesClass = dependenciesClass;
    this._dependenciesMap = new HashMap();
  }

  /**
   * Get dependencies class.
   */
  public Class getDependenciesClass() {
    return this._dependenciesClass;
  }

  /**
   * Adds a new dependency.
   */
  public void addDependency(String name, Object dependency) {
    // Stores the value even when it is null, so a restore sets the dependency back to null.
    this._dependenciesMap.put(name, dependency);
  }

  /**
   * Get dependency.
   */
  public Object getDependency(String name) {
    return this._dependenciesMap.get(name);
  }
}
