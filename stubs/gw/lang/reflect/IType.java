// Stand-in for the script runtime's gw.lang.reflect.IType: a type known to the type system.
package gw.lang.reflect;

import java.util.Set;

public interface IType {
  IType[] EMPTY_TYPE_ARRAY = new IType[0];

  String getName();

  String getRelativeName();

  String getNamespace();

  ITypeLoader getTypeLoader();

  IType getSupertype();

  IType[] getInterfaces();

  Set<IType> getAllTypesInHierarchy();

  IType getArrayType();

  Object makeArrayInstance(int iLength);

  boolean isAssignableFrom(IType type);

  ITypeInfo getTypeInfo();

  boolean isEnum();

  IType getParameterizedType(IType... ofType);
}
