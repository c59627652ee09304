// Stand-in for the script runtime's gw.lang.reflect.IFeatureInfo: a feature (type info, property, method ...) of a type.
package gw.lang.reflect;

public interface IFeatureInfo {
  IType getOwnersType();

  IFeatureInfo getContainer();

  String getName();

  String getDisplayName();

  String getDescription();
}
