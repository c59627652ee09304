/*
 * Facet that sets the value info's maximum length from its value attribute, parsed as an int.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

public class XSDMaxLength extends XSDXMLNode implements IXSDRestrictionFacet {

  public void applyRestriction(XSDNodeValueInfo valueInfo) {
    valueInfo.setMaxLength(
        Integer.parseInt(getAttributeValue("value")));
  }
}
