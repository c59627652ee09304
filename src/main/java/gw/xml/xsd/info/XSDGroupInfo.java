package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;
import gw.xml.xsd.typeloader.XSDTypeInfoHelper;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A reference to a named group; its one child is the group's own grouping. Named after the group.
 */
public class XSDGroupInfo implements XSDGroupingInfoDelegate {
  private QName _name;

  public XSDGroupInfo(QName name) {
    _name = name;
  }

  public String getName() {
    // Also the last part of the nested grouping's type name.
    return XSDTypeInfoHelper.normalizeTypeName(_name.getLocalPart());
  }

  public int divide(XSDGroupingInfo grouping, List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
    for (IXSDChildElementInfo child : grouping.getChildren()) {
      // Children are matched as in a sequence: each starts where the previous stopped, and a child
      // that matches nothing leaves pos unchanged.
      pos = child.divide(nodes, pos, target);
    }
    return pos;
  }
}
