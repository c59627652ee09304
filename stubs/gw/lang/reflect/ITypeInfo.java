// Stand-in for the script runtime's gw.lang.reflect.ITypeInfo: the members of a type.
package gw.lang.reflect;

import java.util.List;

public interface ITypeInfo extends IFeatureInfo {
  List<? extends IPropertyInfo> getProperties();

  IPropertyInfo getProperty(CharSequence propName);

  MethodList getMethods();

  List<? extends IConstructorInfo> getConstructors();

  /** The first constructor whose parameter types are exactly the given ones, or null. */
  IConstructorInfo getConstructor(IType... params);

  boolean hasAnnotation(IType type);

  boolean isDeprecated();

  String getDeprecatedReason();
}
