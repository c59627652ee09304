/*
 * Builds the reflective view of a grouping type in its constructor, reading the owner's grouping
 * twice. It reads it once to add one property per child through XSDTypeInfoHelper, and once for
 * the single constructor, which also receives this type info.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IPropertyInfo;
import gw.lang.reflect.IType;
import gw.lang.reflect.TypeInfoBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Type info of a grouping type: one property per child of the grouping and a no-argument
 * constructor.
 */
public class XSDGroupingTypeInfo extends TypeInfoBase {
  private IXsdGroupingType _owner;
  private List<IPropertyInfo> _properties = new ArrayList<IPropertyInfo>();
  private List<IConstructorInfo> _constructors;

  public XSDGroupingTypeInfo(IXsdGroupingType owner) {
    _owner = owner;
    // Properties are filled before the constructor info is made, so that constructor info is
    // handed a type info whose properties are already present.
    XSDTypeInfoHelper.addPropertiesForGrouping(owner.getGrouping(), _properties, this);
    _constructors = Collections.<IConstructorInfo>singletonList(new XSDGroupingConstructorInfo(this, owner.getGrouping()));
  }

  public List<? extends IPropertyInfo> getProperties() {
    return _properties;
  }

  public List<? extends IConstructorInfo> getConstructors() {
    return _constructors;
  }

  public IType getOwnersType() {
    return _owner;
  }
}
