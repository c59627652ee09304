/*
 * Models an XSD sequence. It is its own element container, so createGroupingInfo walks its direct
 * children, and its grouping delegate is an XSDSequenceInfo built with the sequence's target
 * namespace.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;
import gw.xml.xsd.info.XSDSequenceInfo;

import javax.xml.namespace.QName;

public class XSDSequence extends XSDElementContainer {

  protected String getMaxOccurs(XSDElement element) {
    return element.getMaxOccurs();
  }

  protected String getMinOccurs(XSDElement element) {
    return element.getMinOccurs();
  }
  
  public QName getDefaultQName() {
    return new QName("http://www.w3.org/2001/XMLSchema", "sequence", "xsd");
  }
  
  protected XSDGroupingInfoDelegate createGroupingDelegate() {
    return new XSDSequenceInfo(getTargetNamespace());
  }

  /**
   * Unlike a group, a sequence never redirects to another node for its children.
   */
  protected XSDXMLNode getRealElementContainer(XSDSchemaIndex index) {
    return this;
  }
}
