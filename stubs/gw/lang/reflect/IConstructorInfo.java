// Stand-in for the script runtime's gw.lang.reflect.IConstructorInfo: a constructor of a type.
package gw.lang.reflect;

import java.util.List;

public interface IConstructorInfo extends IFeatureInfo {
  IType getType();

  IParameterInfo[] getParameters();

  IConstructorHandler getConstructor();

  List<IExceptionInfo> getExceptions();

  boolean isDefault();

  boolean isStatic();

  List<IAnnotationInfo> getDeclaredAnnotations();
}
