// Stand-in for the script runtime's gw.lang.reflect.IParameterInfo: a parameter of a constructor or method.
package gw.lang.reflect;

public interface IParameterInfo {
  IType getFeatureType();
}
