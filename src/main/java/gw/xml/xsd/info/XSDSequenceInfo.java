package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.List;

/**
 * A sequence: each child in schema order takes the nodes it matches. An all repeats it (XSDAll).
 */
public class XSDSequenceInfo implements XSDGroupingInfoDelegate {
  private String _targetNamespace;

  public XSDSequenceInfo(String targetNamespace) {
    _targetNamespace = targetNamespace;
  }

  public String getName() {
    return "Sequence";
  }

  /**
   * Each child starts where the previous one stopped; with no children pos comes back unchanged.
   */
  public int divide(XSDGroupingInfo grouping, List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
    for (IXSDChildElementInfo child : grouping.getChildren()) {
      pos = child.divide(nodes, pos, target);
    }
    return pos;
  }
}
