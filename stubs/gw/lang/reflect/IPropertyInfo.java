// Stand-in for the script runtime's gw.lang.reflect.IPropertyInfo: a property of a type.
package gw.lang.reflect;

import java.util.List;

public interface IPropertyInfo extends IFeatureInfo {
  IType getFeatureType();

  IPropertyAccessor getAccessor();

  boolean isReadable();

  boolean isWritable(IType whosAskin);

  boolean isStatic();

  List<IAnnotationInfo> getDeclaredAnnotations();
}
