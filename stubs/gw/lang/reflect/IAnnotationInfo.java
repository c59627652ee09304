// Stand-in for the script runtime's gw.lang.reflect.IAnnotationInfo: an annotation on a feature.
package gw.lang.reflect;

public interface IAnnotationInfo {
  Object getInstance();

  Object getFieldValue(String field);

  IType getType();

  IFeatureInfo getContainer();

  IType getOwnersType();

  String getName();

  String getDisplayName();

  String getDescription();
}
