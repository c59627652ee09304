/*
 * Declares a choice grouping that is its own element container, keeps each element's own
 * occurrence bounds, and divides child nodes through an XSDChoiceInfo delegate.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDChoiceInfo;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;

/**
 * A choice is its own element container.
 */
public class XSDChoice extends XSDElementContainer {

  /**
   * Bounds come straight from the element's minOccurs and maxOccurs.
   */
  protected String getMaxOccurs(XSDElement element) {
    return element.getMaxOccurs();
  }

  protected String getMinOccurs(XSDElement element) {
    return element.getMinOccurs();
  }

  protected XSDGroupingInfoDelegate createGroupingDelegate() {
    return new XSDChoiceInfo();
  }

  protected XSDXMLNode getRealElementContainer(XSDSchemaIndex index) {
    return this;
  }
}
