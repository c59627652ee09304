// Stand-in for the script runtime's Java-class types (gw.lang.reflect.JavaType here): what TypeSystem.get(Class) gives, one per class and per parameterization.
package gw.lang.reflect;

import gw.lang.reflect.java.IJavaBackedType;
import gw.lang.reflect.java.IJavaClassInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class JavaType extends TypeBase implements IJavaBackedType, IJavaClassInfo {
  private final Class _class;
  private final String _name;
  private final JavaType _genericType;
  private final Map<List<IType>, JavaType> _parameterizations = new HashMap<List<IType>, JavaType>();
  private Set<IType> _allTypes;
  private ITypeInfo _typeInfo;

  JavaType(Class cls) {
    this(cls, cls.isArray() ? TypeSystem.get(cls.getComponentType()).getName() + "[]" : cls.getName(), null);
  }

  private JavaType(Class cls, String name, JavaType genericType) {
    _class = cls;
    _name = name;
    _genericType = genericType;
  }

  public String getName() {
    return _name;
  }

  public String getRelativeName() {
    String namespace = getNamespace();
    return namespace.length() == 0 ? _name : _name.substring(namespace.length() + 1);
  }

  /** The package of the class, or of the array's element class. */
  public String getNamespace() {
    Class cls = _class;
    while (cls.isArray()) {
      cls = cls.getComponentType();
    }
    return ClassUtil.getPackage(cls.getName());
  }

  /** Java classes come from no loader of this host. */
  public ITypeLoader getTypeLoader() {
    // Java types in the runtime report the Java type loader that made them, but callers get null
    // from this stub.
    return null;
  }

  public IType getSupertype() {
    return _class.getSuperclass() == null ? null : TypeSystem.get(_class.getSuperclass());
  }

  public IType[] getInterfaces() {
    Class[] interfaces = _class.getInterfaces();
    IType[] types = new IType[interfaces.length];
    for (int i = 0; i < interfaces.length; i++) {
      types[i] = TypeSystem.get(interfaces[i]);
    }
    return types;
  }

  /** This type, its generic type if it is a parameterization, and the hierarchies of its supertype and interfaces. */
  public Set<IType> getAllTypesInHierarchy() {
    TypeSystem.lock();
    try {
      if (_allTypes == null) {
        Set<IType> types = new LinkedHashSet<IType>();
        types.add(this);
        if (_genericType != null) {
          types.addAll(_genericType.getAllTypesInHierarchy());
        } else {
          if (getSupertype() != null) {
            types.addAll(getSupertype().getAllTypesInHierarchy());
          }
          for (IType iface : getInterfaces()) {
            types.addAll(iface.getAllTypesInHierarchy());
          }
        }
        _allTypes = Collections.unmodifiableSet(types);
      }
      return _allTypes;
    } finally {
      TypeSystem.unlock();
    }
  }

  public IType getArrayType() {
    return TypeSystem.get(Array.newInstance(_class, 0).getClass());
  }

  public Object makeArrayInstance(int iLength) {
    return Array.newInstance(_class, iLength);
  }

  /** By the Java classes for Java-backed types, else by the other type's hierarchy. */
  public boolean isAssignableFrom(IType type) {
    if (type instanceof IJavaBackedType) {
      return _class.isAssignableFrom(((IJavaBackedType) type).getBackingClass());
    }
    return type.getAllTypesInHierarchy().contains(this);
  }

  public boolean isEnum() {
    return _class.isEnum();
  }

  /** One type per list of type arguments, named like "java.util.List<a.b.C>"; its class is this one's. */
  public IType getParameterizedType(IType... ofType) {
    TypeSystem.lock();
    try {
      if (_genericType != null) {
        return _genericType.getParameterizedType(ofType);
      }
      List<IType> key = Arrays.asList(ofType.clone());
      JavaType type = _parameterizations.get(key);
      if (type == null) {
        StringBuilder name = new StringBuilder(_name).append('<');
        for (int i = 0; i < ofType.length; i++) {
          name.append(i > 0 ? ", " : "").append(ofType[i] == null ? "?" : ofType[i].getName());
        }
        type = new JavaType(_class, name.append('>').toString(), this);
        _parameterizations.put(key, type);
      }
      return type;
    } finally {
      TypeSystem.unlock();
    }
  }

  public ITypeInfo getTypeInfo() {
    TypeSystem.lock();
    try {
      if (_typeInfo == null) {
        _typeInfo = new JavaTypeInfo();
      }
      return _typeInfo;
    } finally {
      TypeSystem.unlock();
    }
  }

  public Class getBackingClass() {
    return _class;
  }

  public IJavaClassInfo getBackingClassInfo() {
    return this;
  }

  public IType getTypeFromJavaBackedType() {
    return this;
  }

  private static IParameterInfo[] parameters(Class[] classes) {
    IParameterInfo[] params = new IParameterInfo[classes.length];
    for (int i = 0; i < classes.length; i++) {
      final IType type = TypeSystem.get(classes[i]);
      params[i] = new IParameterInfo() {
        public IType getFeatureType() {
          return type;
        }
      };
    }
    return params;
  }

  /** Public members of a class outside an exported package (or not public) need setAccessible. */
  private static void makeAccessible(java.lang.reflect.AccessibleObject member, Class declaringClass) {
    if (!Modifier.isPublic(declaringClass.getModifiers())) {
      try {
        member.setAccessible(true);
      } catch (RuntimeException e) {
        // left as it is: the call reports the failure
      }
    }
  }

  private static RuntimeException unwrap(Exception e) {
    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
    if (cause instanceof RuntimeException) {
      return (RuntimeException) cause;
    }
    if (cause instanceof Error) {
      throw (Error) cause;
    }
    return new RuntimeException(cause);
  }

  /** The public methods (inherited ones too, each owned by its declaring class's type) and public constructors. */
  private class JavaTypeInfo extends TypeInfoBase {
    private final MethodList _methods = new MethodList();
    private final List<IConstructorInfo> _constructors = new ArrayList<IConstructorInfo>();

    /**
     * This stub lists no properties, so getProperty gives null for every name, while the runtime
     * turns Java getters and setters into properties. Annotations and deprecation are not read
     * either: hasAnnotation and isDeprecated keep the false defaults of TypeInfoBase, while the
     * runtime reports them from the Java class.
     */
    JavaTypeInfo() {
      for (Method method : _class.getMethods()) {
        _methods.add(new JavaMethodInfo(this, method));
      }
      if (_class.isInterface() || Modifier.isAbstract(_class.getModifiers())) {
        return;
      }
      for (Constructor constructor : _class.getConstructors()) {
        _constructors.add(new JavaConstructorInfo(this, constructor));
      }
    }

    public IType getOwnersType() {
      return JavaType.this;
    }

    public MethodList getMethods() {
      return _methods;
    }

    public List<? extends IConstructorInfo> getConstructors() {
      return _constructors;
    }
  }

  private static class JavaMethodInfo extends BaseFeatureInfo implements IMethodInfo {
    private final Method _method;

    JavaMethodInfo(ITypeInfo container, Method method) {
      super(container);
      _method = method;
      makeAccessible(method, method.getDeclaringClass());
    }

    public IType getOwnersType() {
      return TypeSystem.get(_method.getDeclaringClass());
    }

    public String getName() {
      return _method.getName();
    }

    public IType getReturnType() {
      return TypeSystem.get(_method.getReturnType());
    }

    public IParameterInfo[] getParameters() {
      return parameters(_method.getParameterTypes());
    }

    public IMethodCallHandler getCallHandler() {
      return new IMethodCallHandler() {
        public Object handleCall(Object ctx, Object... args) {
          try {
            return _method.invoke(ctx, args);
          } catch (Exception e) {
            throw unwrap(e);
          }
        }
      };
    }
  }

  private static class JavaConstructorInfo extends BaseFeatureInfo implements IConstructorInfo {
    private final Constructor _constructor;

    JavaConstructorInfo(ITypeInfo container, Constructor constructor) {
      super(container);
      _constructor = constructor;
      makeAccessible(constructor, constructor.getDeclaringClass());
    }

    public String getName() {
      return getOwnersType().getRelativeName();
    }

    public IType getType() {
      return getOwnersType();
    }

    public IParameterInfo[] getParameters() {
      return parameters(_constructor.getParameterTypes());
    }

    public IConstructorHandler getConstructor() {
      return new IConstructorHandler() {
        public Object newInstance(Object... args) {
          try {
            return _constructor.newInstance(args);
          } catch (Exception e) {
            throw unwrap(e);
          }
        }
      };
    }

    /**
     * This stub always returns an empty list, while the runtime reports the exceptions that the
     * Java constructor declares.
     */
    public List<IExceptionInfo> getExceptions() {
      return Collections.emptyList();
    }

    public boolean isDefault() {
      return _constructor.getParameterTypes().length == 0;
    }

    public boolean isStatic() {
      return false;
    }

    /**
     * This stub always returns an empty list, while the runtime gives the Java constructor's
     * annotations.
     */
    public List<IAnnotationInfo> getDeclaredAnnotations() {
      return Collections.emptyList();
    }
  }
}
