/*
 * Turns an xsd:complexType into node type info along one of three paths. A complexContent child or
 * a simpleContent child takes over all definitions, and complexContent is tried first. With
 * neither, the single grouping child becomes the info's grouping and each attribute specification
 * adds its attributes. getElementContainers and getSuperType look into the same content children,
 * so they agree with the path populateTypeInfo takes.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import java.util.List;

import javax.xml.namespace.QName;

public class XSDComplexType extends XSDXMLNode implements IXSDType {
  /**
   * Fully qualified name given through setTypeName; it stays null until then.
   */
  private String _typeName;

  public String getTypeName() {
    return _typeName;
  }

  public void setTypeName(String typeName) {
    _typeName = typeName;
  }

  /**
   * The direct containers plus those of a complexContent's extension or restriction.
   */
  public List<XSDElementContainer> getElementContainers() {
    List<XSDElementContainer> containers = getChildList(XSDElementContainer.class);
    XSDComplexContent content = getChildElement(XSDComplexContent.class);
    IXSDExtensionOrRestriction derivation = content == null ? null : content.getChildElement(IXSDExtensionOrRestriction.class);
    if (derivation != null) {
      // Containers inside an extension or restriction are appended after the direct ones; the
      // derivation is read as an XSDXMLNode to reach its children.
      containers.addAll(((XSDXMLNode) derivation).getChildList(XSDElementContainer.class));
    }
    return containers;
  }

  /**
   * The base of the complexContent or simpleContent, else null.
   */
  public QName getSuperType() {
    XSDComplexContent complexContent = getChildElement(XSDComplexContent.class);
    // When both content kinds are present, complexContent decides and simpleContent is ignored.
    if (complexContent != null) {
      return complexContent.getBase();
    }
    XSDSimpleContent simpleContent = getChildElement(XSDSimpleContent.class);
    return simpleContent == null ? null : simpleContent.getBase();
  }

  public boolean hasTextValue() {
    // Only the exact string "true" for mixed counts; any other value, such as "1", gives no text
    // value unless simpleContent is present.
    return getChildElement(XSDSimpleContent.class) != null || "true".equals(getAttributeValue("mixed"));
  }

  /**
   * Content definitions when there is complexContent or simpleContent, else the one grouping and
   * the attributes.
   */
  public void populateTypeInfo(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    XSDComplexContent complexContent = getChildElement(XSDComplexContent.class);
    XSDSimpleContent simpleContent = getChildElement(XSDSimpleContent.class);
    // Same precedence as getSuperType, so the base reported there is the one whose definitions are
    // used.
    if (complexContent != null) {
      complexContent.addDefinitions(info, index, targetNamespace);
    }
    else if (simpleContent != null) {
      simpleContent.addDefinitions(info, index, targetNamespace);
    }
    else {
      List<IXSDGrouping> groupings = getChildList(IXSDGrouping.class);
      // No grouping child leaves the info without a grouping, while two or more throw. Attributes
      // are read only on this path; attributes beside a complexContent or simpleContent are not
      // visited here.
      if (groupings.size() > 1) {
        throw new IllegalArgumentException("A complex type can only have one grouping element child");
      }
      if (groupings.size() == 1) {
        info.setGrouping(groupings.get(0).createGroupingInfo(index, targetNamespace));
      }
      for (IXSDAttributeSpecification attribute : getChildList(IXSDAttributeSpecification.class)) {
        attribute.addAttributes(info, index, targetNamespace);
      }
    }
  }
}
