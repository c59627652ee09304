package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.List;

/**
 * The kind of a grouping: how one occurrence matches child nodes, and its name.
 */
public interface XSDGroupingInfoDelegate {
  /**
   * The property name of a nested grouping of this kind, also the last part of its type name.
   */
  String getName();

  /**
   * Fills one occurrence of the grouping from nodes, starting at pos, into target and returns the
   * position after the nodes taken.
   */
  int divide(XSDGroupingInfo grouping, List<XSDBasedXMLNode> nodes, int pos, NestedList target);
}
