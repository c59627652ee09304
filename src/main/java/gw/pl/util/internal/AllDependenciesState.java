package gw.pl.util.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the state of all dependencies classes in the system.
 */
public class AllDependenciesState {

  /**
   * Static and shared by every instance, so each snapshot walks the same class list, including
   * classes registered after the snapshot was taken.
   */
  private static List _listDependenciesClasses = new ArrayList();

  private Map _mapDependenciesStates = new HashMap();

  /**
   * Registry a new dependencies  class in the system.
   */
  public static void registryDependenciesClass(Class dependenciesClass) {
    // A class registered twice is kept once, so a save or restore never visits it twice.
    if (!_listDependenciesClasses.contains(dependenciesClass)) {
      _listDependenciesClasses.add(dependenciesClass);
    }
  }

  /**
   * Returns list with all dependencies classes.
   */
  public List getDependenciesClasses() {
    // Returns the live shared list, not a copy; adding to it registers classes for every snapshot.
    return _listDependenciesClasses;
  }

  /**
   * Adds a new dependencies state.
   */
  public void addDependenciesState(Class dependenciesClass, DependenciesState dependenciesState) {
    // Map keyed by the dependencies class.
    _mapDependenciesStates.put(dependenciesClass, dependenciesState);
  }

  /**
   * Get dependencies state.
   */
  public DependenciesState getDependenciesState(Class dependenciesClass) {
    // Map keyed by the dependencies class.
    return (DependenciesState) _mapDependenciesStates.get(dependenciesClass);
  }
}
