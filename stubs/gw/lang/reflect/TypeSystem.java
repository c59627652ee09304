// Stand-in for the script runtime's gw.lang.reflect.TypeSystem: its type loaders, one reentrant lock, and the types by name.
package gw.lang.reflect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Types from the loaders are cached by full name until refreshed; each Java class has one type for good. A name is
 * asked of the loaders in the order they were pushed, then looked up as a Java class. The host wires the loaders and
 * the current module with the stand-in-only calls pushTypeLoader and setCurrentModule.
 */
public class TypeSystem {
  private static final ReentrantLock LOCK = new ReentrantLock();
  private static final List<ITypeLoader> LOADERS = new ArrayList<ITypeLoader>();
  private static final Map<String, IType> TYPES_BY_NAME = new HashMap<String, IType>();
  private static final Map<Class, IType> JAVA_TYPES = new HashMap<Class, IType>();
  private static IModule _currentModule;

  public static void lock() {
    LOCK.lock();
  }

  public static void unlock() {
    LOCK.unlock();
  }

  /** Stand-in only: adds a loader after those already there. */
  public static void pushTypeLoader(ITypeLoader loader) {
    lock();
    try {
      LOADERS.add(loader);
    } finally {
      unlock();
    }
  }

  public static List<ITypeLoader> getAllTypeLoaders() {
    lock();
    try {
      return new ArrayList<ITypeLoader>(LOADERS);
    } finally {
      unlock();
    }
  }

  /** Stand-in only: the module whose loaders are being built (XSDTypeLoaderBase takes it in its constructor). */
  public static void setCurrentModule(IModule module) {
    _currentModule = module;
  }

  public static IModule getCurrentModule() {
    return _currentModule;
  }

  /** The type of a Java class: one per class. */
  public static IType get(Class cls) {
    lock();
    try {
      IType type = JAVA_TYPES.get(cls);
      if (type == null) {
        type = new JavaType(cls);
        JAVA_TYPES.put(cls, type);
      }
      return type;
    } finally {
      unlock();
    }
  }

  public static gw.lang.reflect.java.IJavaClassInfo getJavaClassInfo(Class cls) {
    return ((JavaType) get(cls)).getBackingClassInfo();
  }

  /** The type of that name from the cache, a loader, or a Java class; null for null or a name nobody knows. */
  public static IType getByFullName(String fullyQualifiedName) {
    if (fullyQualifiedName == null) {
      return null;
    }
    lock();
    try {
      IType type = TYPES_BY_NAME.get(fullyQualifiedName);
      for (int i = 0; type == null && i < LOADERS.size(); i++) {
        type = LOADERS.get(i).getType(fullyQualifiedName);
        if (type != null) {
          TYPES_BY_NAME.put(fullyQualifiedName, type);
        }
      }
      if (type == null) {
        try {
          type = get(Class.forName(fullyQualifiedName, false, TypeSystem.class.getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
          // no such type
        }
      }
      return type;
    } finally {
      unlock();
    }
  }

  /** A type is its own reference. */
  public static IType getOrCreateTypeReference(IType type) {
    // The runtime hands out a separate reference object for a type. This stub returns the type
    // itself, so a reference and its type are the same object.
    return type;
  }

  public static IType getDefaultParameterizedType(IType type) {
    // The runtime fills a generic type's parameters with default type arguments. This stub returns
    // the type unchanged.
    return type;
  }

  /** Drops the cached type, so the next lookup asks the loaders again. */
  public static void refresh(ITypeRef typeRef) {
    lock();
    try {
      TYPES_BY_NAME.remove(typeRef.getName(), typeRef);
    } finally {
      unlock();
    }
  }

  /** Drops every cached loader type and the loaders' type names (Java types stay). */
  public static void refresh(boolean refreshAll) {
    lock();
    try {
      TYPES_BY_NAME.clear();
      for (ITypeLoader loader : LOADERS) {
        if (loader instanceof TypeLoaderBase) {
          ((TypeLoaderBase) loader).clearTypeNames();
        }
      }
    } finally {
      unlock();
    }
  }

  /** No error types are kept in this host. */
  public static void clearErrorTypes() {
  }

  /** Adds to namespaces every package and enclosing package of the names ("a.b.C" adds "a.b" and "a"). */
  public static Set<String> getNamespacesFromTypeNames(Set<String> typeNames, Set<String> namespaces) {
    for (String name : typeNames) {
      for (int idx = name.lastIndexOf('.'); idx > 0; idx = name.lastIndexOf('.', idx - 1)) {
        namespaces.add(name.substring(0, idx));
      }
    }
    return namespaces;
  }
}
