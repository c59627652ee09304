package gw.xml.xsd.schema;

import gw.xml.xsd.info.XSDNodeValueInfo;

/**
 * A facet of a restriction (enumeration, length, pattern ...).
 */
public interface IXSDRestrictionFacet {
  /**
   * Records this facet on the value info; XSDTotalDigits leaves it unchanged.
   */
  void applyRestriction(XSDNodeValueInfo valueInfo);
}
