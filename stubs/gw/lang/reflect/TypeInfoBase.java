// Stand-in for the script runtime's gw.lang.reflect.TypeInfoBase: a type info with no members unless a subclass adds them.
package gw.lang.reflect;

import java.util.Collections;
import java.util.List;

public abstract class TypeInfoBase implements ITypeInfo {
  public TypeInfoBase() {
  }

  public IFeatureInfo getContainer() {
    return null;
  }

  public String getName() {
    return getOwnersType().getName();
  }

  public String getDisplayName() {
    return getName();
  }

  public String getDescription() {
    return getName();
  }

  public List<? extends IPropertyInfo> getProperties() {
    return Collections.emptyList();
  }

  public IPropertyInfo getProperty(CharSequence propName) {
    for (IPropertyInfo property : getProperties()) {
      if (property.getName().equals(propName.toString())) {
        return property;
      }
    }
    return null;
  }

  public MethodList getMethods() {
    return MethodList.EMPTY;
  }

  public List<? extends IConstructorInfo> getConstructors() {
    return Collections.emptyList();
  }

  public IConstructorInfo getConstructor(IType... params) {
    for (IConstructorInfo constructor : getConstructors()) {
      IParameterInfo[] parameters = constructor.getParameters();
      boolean match = parameters.length == params.length;
      for (int i = 0; match && i < params.length; i++) {
        match = parameters[i].getFeatureType() == params[i];
      }
      if (match) {
        return constructor;
      }
    }
    return null;
  }

  public boolean hasAnnotation(IType type) {
    return false;
  }

  public boolean isDeprecated() {
    return false;
  }

  public String getDeprecatedReason() {
    return null;
  }
}
