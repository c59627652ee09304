package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import javax.xml.namespace.QName;

/**
 * An attribute group: a ref adds the attributes of the top-level group, a definition those of its
 * children.
 */
public class XSDAttributeGroup extends XSDXMLNode implements IXSDAttributeSpecification {

  public void addAttributes(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    QName ref = getQNameForString(getAttributeValue("ref"));
    if (ref != null) {
      // The ref is looked up only in this index, never in another namespace's.
      XSDAttributeGroup group = index.getTopLevelAttributeGroupByName(ref);
      if (group == null) {
        throw new IllegalArgumentException("No attribute group found for ref " + ref);
      }
      group.addAttributes(info, index, targetNamespace);
    }
    else {
      // Nested attributes and groups are added in document order.
      for (IXSDAttributeSpecification attribute : getChildList(IXSDAttributeSpecification.class)) {
        attribute.addAttributes(info, index, targetNamespace);
      }
    }
  }
}
