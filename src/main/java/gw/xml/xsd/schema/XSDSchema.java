/*
 * Represents the schema root. Its form-default getters give unqualified when the attribute is
 * absent and parse any present value with valueOf.
 */
package gw.xml.xsd.schema;

import javax.xml.namespace.QName;

public class XSDSchema extends XSDXMLNode {
  public QName getDefaultQName() {
    return new QName("http://www.w3.org/2001/XMLSchema", "schema", "xsd");
  }

  /**
   * Read by XSDElement.getForm for local elements that carry no form attribute.
   */
  public XSDFormType getElementFormDefault() {
    String value = getAttributeValue("elementFormDefault");
    return value == null ? XSDFormType.unqualified : XSDFormType.valueOf(value);
  }

  public XSDFormType getAttributeFormDefault() {
    String value = getAttributeValue("attributeFormDefault");
    return value == null ? XSDFormType.unqualified : XSDFormType.valueOf(value);
  }
}
