package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;

import javax.xml.namespace.QName;

/**
 * Simple content: a value, then its extension's or restriction's definitions and facets.
 */
public class XSDSimpleContent extends XSDXMLNode {

  /**
   * The value info is made first, because the extension or restriction only sets its base type
   * when it exists.
   */
  public void addDefinitions(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    // An existing value info is kept, so the value from an earlier derivation step is not
    // replaced.
    if (info.getValueInfo() == null) {
      info.setValueInfo(new XSDNodeValueInfo(null));
    }
    IXSDExtensionOrRestriction derivation = getChildElement(IXSDExtensionOrRestriction.class);
    derivation.addDefinitions(info, index, targetNamespace);
    // Facets come after the definitions, so they apply to a value info that already has its base
    // type.
    derivation.restrictType(info.getValueInfo());
  }

  public QName getBase() {
    IXSDExtensionOrRestriction derivation = getChildElement(IXSDExtensionOrRestriction.class);
    return derivation == null ? null : derivation.getBase();
  }
}
