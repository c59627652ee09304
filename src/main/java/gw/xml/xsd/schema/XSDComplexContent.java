/*
 * Hands definition building and base lookup to the complexContent's single extension or
 * restriction child.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import javax.xml.namespace.QName;

/**
 * Complex content: everything comes from its extension or restriction.
 */
public class XSDComplexContent extends XSDXMLNode {

  public void addDefinitions(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    // This needs an extension or restriction child, while getBase turns a missing one into null.
    getChildElement(IXSDExtensionOrRestriction.class).addDefinitions(info, index, targetNamespace);
  }

  public QName getBase() {
    IXSDExtensionOrRestriction derivation = getChildElement(IXSDExtensionOrRestriction.class);
    return derivation == null ? null : derivation.getBase();
  }
}
