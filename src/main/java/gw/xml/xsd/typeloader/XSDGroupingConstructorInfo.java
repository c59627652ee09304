/*
 * Supplies a no-argument constructor for a generated grouping type. Creating an instance delegates
 * to the XSDGroupingInfo, passing in the owning type.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.BaseFeatureInfo;
import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IConstructorHandler;
import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IExceptionInfo;
import gw.lang.reflect.IFeatureInfo;
import gw.lang.reflect.IParameterInfo;
import gw.lang.reflect.IType;
import gw.xml.xsd.info.XSDGroupingInfo;

import java.util.Collections;
import java.util.List;

public class XSDGroupingConstructorInfo extends BaseFeatureInfo implements IConstructorInfo {
  /**
   * One empty array is shared by every instance, since there are never any parameters.
   */
  private static final IParameterInfo[] PARAMS = new IParameterInfo[0];

  private XSDGroupingInfo _group;
  private IConstructorHandler _handler;

  public XSDGroupingConstructorInfo(IFeatureInfo container, XSDGroupingInfo group) {
    super(container);
    _group = group;
    _handler = new Handler();
  }

  public boolean isStatic() {
    return false;
  }

  public String getName() {
    // The name is null because constructors are unnamed.
    return null;
  }

  public IType getType() {
    return getOwnersType();
  }

  public IParameterInfo[] getParameters() {
    return PARAMS;
  }

  public IConstructorHandler getConstructor() {
    return _handler;
  }

  public List<IExceptionInfo> getExceptions() {
    return Collections.emptyList();
  }

  public boolean isDefault() {
    return false;
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class Handler implements IConstructorHandler {

    public Object newInstance(Object... args) {
      // Any arguments are ignored. The group creates the instance for this constructor's owning
      // type.
      return _group.newInstance(getType());
    }
  }
}
