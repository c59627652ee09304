package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

/**
 * A totalDigits facet; applying it leaves the value info unchanged.
 */
public class XSDTotalDigits extends XSDXMLNode implements IXSDRestrictionFacet {

  /**
   * Ignored: the value model keeps no digit count.
   */
  public void applyRestriction(XSDNodeValueInfo valueInfo) {
  }
}
