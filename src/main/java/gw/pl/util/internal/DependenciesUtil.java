/*
 * Works by reflection on classes whose public static getters and one-argument setters hold
 * dependencies. getDependency calls the getter whose return type equals the requested interface,
 * falling back to a breadth-first walk of its superinterfaces. saveDependencies calls every public
 * static getter and stores each result under the name after "get". restoreDependencies passes each
 * stored value to the setter with the same name after "set". The "All" variants repeat this for
 * each class in AllDependenciesState's static registry.
 */
package gw.pl.util.internal;

import gw.lang.reflect.ClassUtil;
import gw.pl.util.ArgCheck;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 *
 * Utility to aid in the management of dependencies. A dependencies class contains getter methods
 * (e.g. getFoo() to return a Foo) and setter methods (e.g. setFoo(Foo foo) where Foo is an interface
 * representing some dependency). Depending on the dependencies class to be used by the
 * system (e.g. a proxies or stubs class), the setter methods may be called with
 * the appropriate instance of the dependency.
 *
 */
public class DependenciesUtil {

  /**
   * Example: for interface A extending B, an exact getter for A is tried first; failing that, B is
   * tried, then B's own superinterfaces.
   */
  public static Object getDependency(Class dependenciesClass, Class dependencyInterface) {
    Object dependency = getDependencyExactClassMatch(dependenciesClass, dependencyInterface);
    if (dependency == null) {
      // try to find a match based on superinterface
      ArrayList list = new ArrayList();
      // Only direct superinterfaces seed the queue; each dequeued interface appends its own,
      // giving breadth-first order.
      list.addAll(Arrays.asList(dependencyInterface.getInterfaces()));
      // A getter that exists but returns null counts as no match, so the search goes on.
      while (dependency == null && !list.isEmpty()) {
        dependencyInterface = (Class) list.remove(0);
        dependency = getDependencyExactClassMatch(dependenciesClass, dependencyInterface);
        list.addAll(Arrays.asList(dependencyInterface.getInterfaces()));
      }
    }
    return dependency;
  }

  private static Object getDependencyExactClassMatch(Class dependenciesClass,
                                                     Class dependencyInterface) {
    // getMethods includes inherited public methods in no fixed order, so if several getters return
    // the same type, the one invoked is not determined.
    Method[] methods = dependenciesClass.getMethods();

    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];

      // The return type must equal the interface exactly; a getter declared with a subtype or
      // supertype is not matched here.
      if (method.getName().startsWith("get") &&
              (method.getModifiers() & Modifier.STATIC) != 0 &&
              (method.getModifiers() & Modifier.PUBLIC) != 0 &&
              method.getReturnType().equals(dependencyInterface) &&
              method.getParameterTypes().length == 0) {
        try {
          // Static method, so it is invoked with a null receiver.
          return method.invoke(null);
        } catch (IllegalAccessException e) {
          throw new RuntimeException("Could not access dependency for \"" + ClassUtil.getNameNoPackage(dependencyInterface) + "\" in dependencies class \""+ ClassUtil.getNameNoPackage(dependenciesClass) + "\"", e);
        } catch (InvocationTargetException e) {
          // InvocationTargetException wraps whatever the getter itself threw; both cases surface
          // as unchecked exceptions naming the two classes without packages.
          throw new RuntimeException("Error getting dependency for \"" + ClassUtil.getNameNoPackage(dependencyInterface) + "\" in dependencies class \""+ ClassUtil.getNameNoPackage(dependenciesClass) + "\"", e);
        }
      }
    }

    // Null here means no getter matched; a matching getter that returned null also yields null
    // above.
    return null;
  }

  /**
   * Save dependencies for dependencies class.
   */
  public static DependenciesState saveDependencies(Class dependenciesClass) {

    DependenciesState state = new DependenciesState(dependenciesClass);

    Method[] methods = dependenciesClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];

      // Any non-void return type qualifies here, unlike the exact match used by getDependency.
      if (method.getName().startsWith("get") &&
              (method.getModifiers() & Modifier.STATIC) != 0 &&
              (method.getModifiers() & Modifier.PUBLIC) != 0 &&
              !void.class.equals(method.getReturnType()) &&
              method.getParameterTypes().length == 0) {
        try {
          Object dependency = method.invoke(null);
          // getFoo is stored as "Foo", the same key restoreDependencies derives from setFoo.
          String name = method.getName().substring(3);
          state.addDependency(name, dependency);
        }
        catch (Throwable t) {
          // A failing getter is printed and skipped, so its name is absent from the state and
          // restores as null.
          System.out.println("Cannot get dependency " + method.getName() + ": "+ t);
        }
      }
    }

    return state;
  }
  /**
   * Restore state for dependencies class.
   */
  public static void restoreDependencies(Class dependenciesClass, DependenciesState state) {

    // Identity comparison of Class objects: a state saved for any other class is rejected before
    // any setter runs.
    ArgCheck.satisfiesCriteria(state.getDependenciesClass()==dependenciesClass,
      "Dependencies class mismatch: " +
      dependenciesClass + " <> " + state.getDependenciesClass());

    Method[] methods = dependenciesClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];

      // Only public static void setters with one non-array reference parameter qualify;
      // isAssignableFrom rules out primitive parameters such as int.
      if (method.getName().startsWith("set") &&
              (method.getModifiers() & Modifier.STATIC) != 0 &&
              (method.getModifiers() & Modifier.PUBLIC) != 0 &&
               void.class.equals(method.getReturnType()) &&
               method.getParameterTypes().length == 1 &&
              !method.getParameterTypes()[0].isArray() &&
              Object.class.isAssignableFrom(method.getParameterTypes()[0])) {
        try {
          String name = method.getName().substring(3);
          // A name with no saved value gives null, which is then passed to the setter.
          Object dependency = state.getDependency(name);
          method.invoke(null, dependency);
        }
        catch (Throwable t) {
          // Setter failures are printed and the loop continues with the remaining setters.
          System.out.println("Cannot set dependency " + method.getName() + ": "+ t);
        }
      }
    }
  }

  /**
   * Save dependencies for all dependencies classes.
   */
  public static AllDependenciesState saveAllDependencies() {

    // The new state reads the static registry, so only classes registered before this call are
    // saved.
    AllDependenciesState state  = new AllDependenciesState();

    // Save dependencies for all dependencies classes.
    for (Iterator iter = state.getDependenciesClasses().iterator();iter.hasNext();)
    {
      Class dependenciesClass = (Class)iter.next();
      DependenciesState dependenciesState = DependenciesUtil.saveDependencies(dependenciesClass);
      state.addDependenciesState(dependenciesClass, dependenciesState);
    }

    return state;
  }

  /**
   * Restore state for all dependencies classes.
   */
  public static void restoreAllDependencies(AllDependenciesState state) {

    // Restore state for all dependencies classes.
    for (Iterator iter = state.getDependenciesClasses().iterator();iter.hasNext();)
    {
      Class dependenciesClass = (Class)iter.next();
      DependenciesState dependenciesState = state.getDependenciesState(dependenciesClass);
      // A class registered after the state was saved has no entry and is skipped.
      if (dependenciesState!=null)
      {
        DependenciesUtil.restoreDependencies(dependenciesClass, dependenciesState);
      }
    }
  }
}
