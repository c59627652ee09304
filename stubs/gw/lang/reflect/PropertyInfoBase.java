// Stand-in for the script runtime's gw.lang.reflect.PropertyInfoBase: base of the properties a type info lists.
package gw.lang.reflect;

import java.util.Collections;
import java.util.List;

public abstract class PropertyInfoBase extends BaseFeatureInfo implements IPropertyInfo {
  public PropertyInfoBase(ITypeInfo container) {
    super(container);
  }

  public boolean isStatic() {
    return false;
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }
}
