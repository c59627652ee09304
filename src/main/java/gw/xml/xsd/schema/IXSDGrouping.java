package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDGroupingInfo;

/**
 * A sequence, choice, all or group.
 */
public interface IXSDGrouping {
  /**
   * Builds the grouping info a complex type sets as its only grouping.
   */
  XSDGroupingInfo createGroupingInfo(XSDSchemaIndex index, String targetNamespace);
}
