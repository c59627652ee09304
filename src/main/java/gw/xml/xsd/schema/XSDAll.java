package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;
import gw.xml.xsd.info.XSDSequenceInfo;

/**
 * An all is its own element container; its children are matched as a sequence, in schema order.
 */
public class XSDAll extends XSDElementContainer {

  protected String getMaxOccurs(XSDElement element) {
    return element.getMaxOccurs();
  }

  protected String getMinOccurs(XSDElement element) {
    return element.getMinOccurs();
  }

  protected XSDGroupingInfoDelegate createGroupingDelegate() {
    return new XSDSequenceInfo(getTargetNamespace());
  }

  protected XSDXMLNode getRealElementContainer(XSDSchemaIndex index) {
    return this;
  }
}
