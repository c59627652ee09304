package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IPropertyInfo;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.MethodList;
import gw.lang.reflect.TypeInfoBase;
import gw.xml.xsd.info.XSDNodeValueInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the values and static properties of an XSD enumeration type. One value and one static
 * property are made per enumeration option. It has no methods and no constructors. Its deprecation
 * status comes from the owning type's loader when that loader is an XSDTypeLoaderBase.
 */
public class XSDEnumerationTypeInfo extends TypeInfoBase {
  private IXsdEnumerationType _owner;
  private Map<String, XSDEnumerationValue> _values;

  private List<IPropertyInfo> _propertyList;
  private Map<String, IPropertyInfo> _propertyMap;

  public String getDeprecatedReason() {
    // Only an XSDTypeLoaderBase can supply a reason. With any other loader the type is never
    // deprecated.
    ITypeLoader typeLoader = getOwnersType().getTypeLoader();
    if (typeLoader instanceof XSDTypeLoaderBase) {
      return ((XSDTypeLoaderBase) typeLoader).getDeprecatedReason();
    }
    return null;
  }

  public boolean isDeprecated() {
    return getDeprecatedReason() != null;
  }

  public XSDEnumerationTypeInfo(IXsdEnumerationType owner, XSDNodeValueInfo simpleType) {
    _owner = owner;
    _values = new HashMap<String, XSDEnumerationValue>();
    _propertyList = new ArrayList<IPropertyInfo>();
    _propertyMap = new HashMap<String, IPropertyInfo>();
    // A duplicate code replaces the earlier map entries but adds a second entry to the property
    // list. getProperty looks up by the normalized property name.
    for (String code : simpleType.getEnumerationOptions()) {
      // Values are keyed by their raw code.
      _values.put(code, new XSDEnumerationValue(code, _owner));

      XSDEnumerationStaticProperty property = new XSDEnumerationStaticProperty(this, code);
      _propertyList.add(property);
      // Properties are keyed by their normalized name.
      _propertyMap.put(property.getName(), property);
    }
  }

  public List<? extends IPropertyInfo> getProperties() {
    return _propertyList;
  }

  public IPropertyInfo getProperty(CharSequence propName) {
    // The CharSequence is turned into a String so it matches the String keys; an unknown name
    // yields null.
    return _propertyMap.get(propName.toString());
  }

  public MethodList getMethods() {
    return MethodList.EMPTY;
  }

  public List<IConstructorInfo> getConstructors() {
    return Collections.emptyList();
  }

  public IType getOwnersType() {
    return _owner;
  }

  public XSDEnumerationValue getValue(String code) {
    // Expects the raw code, not the normalized property name. An unknown code yields null.
    return _values.get(code);
  }

  public List<IEnumValue> getValues() {
    // Each call returns a fresh copy in HashMap order, so callers may change the list without
    // touching the map.
    return new ArrayList<IEnumValue>(_values.values());
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  public boolean hasAnnotation(IType type) {
    return false;
  }
}
