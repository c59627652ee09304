/*
 * Builds the whole reflective view of an XSD-based node type once, in its constructor, from its
 * XSDNodeTypeInfo. Properties keep their order of addition: the value property, then one property
 * per attribute in attribute order, then those XSDTypeInfoHelper adds for the grouping. Attribute
 * defaults are gathered at the same time into a map by attribute name. Deprecation is not stored
 * but asked of the owner's type loader each time.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IPropertyInfo;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.TypeInfoBase;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDAttributeInfo;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Type info of an XSD-based node type: "Value" for simple content, one property per attribute,
 * the properties of the child elements and groupings, and a no-argument constructor.
 */
public class XMLNodeIntrinsicTypeInfoFromXSD extends TypeInfoBase {
  private IXmlNodeTypeFromXsd _owner;
  private XSDNodeTypeInfo _elementInfo;
  private List<IPropertyInfo> _properties = new ArrayList<IPropertyInfo>();
  /**
   * Only attributes with a non-null default get an entry; a later attribute with the same name
   * overwrites the earlier default.
   */
  private Map<String, String> _attributeDefaults = new HashMap<String, String>();
  private List<IConstructorInfo> _constructors;

  public XMLNodeIntrinsicTypeInfoFromXSD(IXmlNodeTypeFromXsd owner, XSDNodeTypeInfo elementInfo, XSDSchemaIndex<?> schemaIndex) {
    _owner = owner;
    _elementInfo = elementInfo;
    // Added first so the value property precedes attribute and grouping properties in
    // getProperties.
    if (elementInfo.getValueInfo() != null) {
      _properties.add(new XSDNodeValuePropertyInfo(elementInfo.getValueInfo(), this));
    }
    for (XSDAttributeInfo attribute : elementInfo.getAttributes()) {
      _properties.add(new XSDAttributePropertyInfo(attribute, this));
      if (attribute.getDefaultValue() != null) {
        _attributeDefaults.put(attribute.getName(), attribute.getDefaultValue());
      }
    }
    if (elementInfo.getGrouping() != null) {
      // Grouping properties go last, after all attribute properties.
      XSDTypeInfoHelper.addPropertiesForGrouping(elementInfo.getGrouping(), _properties, this);
    }
    // A single constructor, built for the owner type.
    _constructors = Collections.<IConstructorInfo>singletonList(new XSDBasedXMLNodeConstructorInfo(owner));
  }

  public XSDNodeTypeInfo getElementInfo() {
    return _elementInfo;
  }

  /**
   * The lexical defaults of the attributes, by attribute name.
   */
  public Map<String, ?> getAttributeDefaults() {
    // The field itself is returned, so callers see and share the same map.
    return _attributeDefaults;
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

  /**
   * Deprecation is reported only when the owner's type loader is an XSDTypeLoaderBase.
   */
  public String getDeprecatedReason() {
    ITypeLoader typeLoader = getOwnersType().getTypeLoader();
    if (typeLoader instanceof XSDTypeLoaderBase) {
      return ((XSDTypeLoaderBase) typeLoader).getDeprecatedReason();
    }
    return null;
  }

  public boolean isDeprecated() {
    // Follows getDeprecatedReason, so a type whose loader is not an XSDTypeLoaderBase is never
    // deprecated.
    return getDeprecatedReason() != null;
  }
}
