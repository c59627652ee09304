// Stand-in for the script runtime's gw.lang.reflect.BaseFeatureInfo: a feature held by a container or owned by a type.
package gw.lang.reflect;

public abstract class BaseFeatureInfo implements IFeatureInfo {
  private final IFeatureInfo _container;
  private final IType _owner;

  public BaseFeatureInfo(IFeatureInfo container) {
    _container = container;
    _owner = null;
  }

  public BaseFeatureInfo(IType owner) {
    _container = null;
    _owner = owner;
  }

  /** The owner's type info is read late: the feature may be built while that type info is built. */
  public IFeatureInfo getContainer() {
    return _container != null ? _container : _owner.getTypeInfo();
  }

  public IType getOwnersType() {
    return _container != null ? _container.getOwnersType() : _owner;
  }

  public String getDisplayName() {
    return getName();
  }

  public String getDescription() {
    return getName();
  }
}
