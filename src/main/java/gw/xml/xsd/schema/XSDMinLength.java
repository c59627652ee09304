/*
 * Facet that sets the value info's minimum length from its value attribute, parsed as an int.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

public class XSDMinLength extends XSDXMLNode implements IXSDRestrictionFacet {

  public void applyRestriction(XSDNodeValueInfo valueInfo) {
    valueInfo.setMinLength(
        Integer.parseInt(getAttributeValue("value")));
  }
}
