/*
 * Facet that passes its value attribute to the value info as the pattern.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

public class XSDPattern extends XSDXMLNode implements IXSDRestrictionFacet {

  public void applyRestriction(XSDNodeValueInfo valueInfo) {
    valueInfo.setPattern(getAttributeValue("value"));
  }
}
