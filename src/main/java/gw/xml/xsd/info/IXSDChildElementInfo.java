package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.List;

/**
 * A child of a grouping: an element reference or a nested grouping. Each has one slot, at its
 * index, in the nested list of its grouping.
 */
public interface IXSDChildElementInfo {
  /**
   * Set by XSDGroupingInfo.addChild from the child's position. It is also its slot in every
   * NestedList of the grouping.
   */
  int getIndex();

  void setIndex(int index);

  /**
   * 1 means a single value in the slot. Any other value, -1 included, means the slot holds a list.
   */
  int getMaxOccurs();

  /**
   * Names the node, the list of nodes or the nested lists found in this child's slot.
   */
  void assignElementNames(Object slot);

  /**
   * Takes the nodes this child matches, starting at pos, into its slot of target and returns the
   * position after them (pos when none matches).
   */
  int divide(List<XSDBasedXMLNode> nodes, int pos, NestedList target);
}
