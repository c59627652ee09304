/*
 * Enumeration facet: applying it adds this node's value attribute as one more allowed option, so a
 * restriction with three enumeration children yields three options.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

import javax.xml.namespace.QName;

public class XSDEnumeration extends XSDXMLNode implements IXSDRestrictionFacet {

  public static final String VALUE = "value";


  public String getValue() {
    return getAttributeValue(VALUE);
  }

  public QName getDefaultQName() {
    return new QName("http://www.w3.org/2001/XMLSchema", "enumeration", "xsd");
  }

  public void applyRestriction(XSDNodeValueInfo valueInfo) {
    valueInfo.addEnumerationOption(getValue());
  }
}
