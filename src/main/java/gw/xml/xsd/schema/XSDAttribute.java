package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDAttributeInfo;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import javax.xml.namespace.QName;

/**
 * An attribute declaration or reference. The attribute is keyed by its local name.
 */
public class XSDAttribute extends XSDXMLNode implements IXSDAttributeSpecification {

  /**
   * A ref adds the referenced top-level attribute. Otherwise the type is a built-in one, a named
   * simple type or the inline simple type (xsd:anySimpleType without any); default or fixed gives
   * the default value.
   */
  public void addAttributes(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    QName ref = getQNameForString(getAttributeValue("ref"));
    if (ref != null) {
      // A ref in another namespace is looked up in that namespace's index; no index or no such
      // attribute throws.
      XSDSchemaIndex refIndex = getIndexFor(ref, index);
      XSDAttribute attribute = refIndex == null ? null : refIndex.getTopLevelAttributeByName(ref);
      if (attribute == null) {
        throw new IllegalArgumentException("No attribute found for ref " + ref);
      }
      // The referenced attribute resolves its type in its own index but keeps the caller's target
      // namespace.
      attribute.addAttributes(info, refIndex, targetNamespace);
      return;
    }
    QName type = getQNameForString(getAttributeValue("type"));
    XSDSimpleType inlineType = getChildElement(XSDSimpleType.class);
    if (type == null && inlineType == null) {
      // Neither a type attribute nor an inline type: the value is xsd:anySimpleType.
      type = new QName("http://www.w3.org/2001/XMLSchema", "anySimpleType");
    }
    XSDNodeValueInfo value;
    // A built-in type gets a fresh value info whose wrapper comes from that base type.
    if (type != null && XSDBuiltInTypeFactory.isBuiltInType(type)) {
      value = new XSDNodeValueInfo(null);
      value.setBaseType(type);
    }
    else if (type == null) {
      // The inline type is found by the type name the index gave it.
      value = index.getElementInfo(inlineType.getTypeName()).getValueInfo();
    }
    else {
      XSDSchemaIndex typeIndex = getIndexFor(type, index);
      value = typeIndex.getElementInfo(typeIndex.getFullyQualifiedTypeName(type)).getValueInfo();
    }
    // When both are given, default wins over fixed.
    String defaultValue = getAttributeValue("default") != null ? getAttributeValue("default") : getAttributeValue("fixed");
    info.addAttribute(new XSDAttributeInfo(getAttributeValue("name"), value.getTypeWrapper(), value.getBaseType(), defaultValue));
  }

  /**
   * This schema's index for its own namespace, else the index a type loader has for it (or null).
   */
  private XSDSchemaIndex getIndexFor(QName name, XSDSchemaIndex index) {
    if (name.getNamespaceURI().equals(getTargetNamespace())) {
      return index;
    }
    return XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(index.getGosuNamespaceByXMLNamespace(name.getNamespaceURI()));
  }
}
