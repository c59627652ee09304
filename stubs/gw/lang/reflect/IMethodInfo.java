// Stand-in for the script runtime's gw.lang.reflect.IMethodInfo: a method of a type, called through its handler.
package gw.lang.reflect;

public interface IMethodInfo extends IFeatureInfo {
  IType getReturnType();

  IParameterInfo[] getParameters();

  IMethodCallHandler getCallHandler();
}
