package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;
import gw.xml.xsd.info.XSDSequenceInfo;
import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.List;

/**
 * An all is its own element container; each child element is taken wherever it stands among the
 * element's children, and its slot keeps it in schema order.
 */
public class XSDAll extends XSDElementContainer {

  /**
   * The occurs of an element in an all are its own.
   */
  protected String getMaxOccurs(XSDElement element) {
    return element.getMaxOccurs();
  }

  protected String getMinOccurs(XSDElement element) {
    return element.getMinOccurs();
  }

  /**
   * Sequence passes repeat while one takes a node, so a child standing before an earlier sibling
   * of the schema is taken by the next pass.
   */
  protected XSDGroupingInfoDelegate createGroupingDelegate() {
    return new XSDSequenceInfo(getTargetNamespace()) {
      public int divide(XSDGroupingInfo grouping, List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
        int start;
        // Each repeated pass has advanced pos by at least one, so the loop ends; a pass that takes
        // nothing stops it.
        do {
          start = pos;
          pos = super.divide(grouping, nodes, pos, target);
        } while (pos > start);
        return pos;
      }
    };
  }

  protected XSDXMLNode getRealElementContainer(XSDSchemaIndex index) {
    return this;
  }
}
