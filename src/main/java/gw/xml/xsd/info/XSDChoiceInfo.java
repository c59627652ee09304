package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.List;

/**
 * A choice: the first child that matches takes the nodes; the other slots stay empty.
 */
public class XSDChoiceInfo implements XSDGroupingInfoDelegate {

  public String getName() {
    return "Choice";
  }

  public int divide(XSDGroupingInfo grouping, List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
    for (IXSDChildElementInfo child : grouping.getChildren()) {
      int next = child.divide(nodes, pos, target);
      // A child that takes no node leaves pos unchanged, so the next alternative is tried. If none
      // matches, pos is returned and the caller stops.
      if (next > pos) {
        return next;
      }
    }
    return pos;
  }
}
