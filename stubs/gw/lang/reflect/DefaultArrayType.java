// Stand-in for the script runtime's gw.lang.reflect.DefaultArrayType: the array type of a non-Java type.
package gw.lang.reflect;

import gw.lang.reflect.java.IJavaClassInfo;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.Set;

public class DefaultArrayType extends TypeBase {
  private final IType _componentType;
  private final IJavaClassInfo _componentClassInfo;
  private final ITypeLoader _typeLoader;
  private IType _arrayType;
  private ITypeInfo _typeInfo;

  /** componentClassInfo: the Java class of the component's instances. */
  public DefaultArrayType(IType componentType, IJavaClassInfo componentClassInfo, ITypeLoader typeLoader) {
    _componentType = componentType;
    _componentClassInfo = componentClassInfo;
    _typeLoader = typeLoader;
  }

  public String getName() {
    return _componentType.getName() + "[]";
  }

  public String getRelativeName() {
    return _componentType.getRelativeName() + "[]";
  }

  public String getNamespace() {
    return _componentType.getNamespace();
  }

  public ITypeLoader getTypeLoader() {
    return _typeLoader;
  }

  public IType getSupertype() {
    return null;
  }

  public IType[] getInterfaces() {
    return EMPTY_TYPE_ARRAY;
  }

  public Set<IType> getAllTypesInHierarchy() {
    return Collections.<IType>singleton(this);
  }

  public IType getArrayType() {
    TypeSystem.lock();
    try {
      if (_arrayType == null) {
        _arrayType = new DefaultArrayType(this, TypeSystem.getJavaClassInfo(arrayClass()), _typeLoader);
      }
      return _arrayType;
    } finally {
      TypeSystem.unlock();
    }
  }

  /** An array of this array type: component[iLength][]. */
  public Object makeArrayInstance(int iLength) {
    return Array.newInstance(arrayClass(), iLength);
  }

  /** The Java class of this type's instances. */
  private Class arrayClass() {
    return Array.newInstance(_componentClassInfo.getBackingClass(), 0).getClass();
  }

  public boolean isAssignableFrom(IType type) {
    return type == this ||
           (type instanceof DefaultArrayType && _componentType.isAssignableFrom(((DefaultArrayType) type)._componentType));
  }

  public ITypeInfo getTypeInfo() {
    TypeSystem.lock();
    try {
      if (_typeInfo == null) {
        _typeInfo = new TypeInfoBase() {
          public IType getOwnersType() {
            return DefaultArrayType.this;
          }
        };
      }
      return _typeInfo;
    } finally {
      TypeSystem.unlock();
    }
  }
}
