/*
 * Models an XSD group. A top-level group is named by its name attribute. A group inside another
 * container must be a ref to a top-level group, whose children supply the content that
 * XSDElementContainer walks.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDGroupInfo;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;

import javax.xml.namespace.QName;

public class XSDGroup extends XSDElementContainer {

  public QName getName() {
    return new QName(getTargetNamespace(), getAttributeValue("name"));
  }
  private QName getRef() {
    return getQNameForString(getAttributeValue("ref"));
  }
  
  protected String getMaxOccurs(XSDElement element) {
    return element.getMaxOccurs();
  }

  protected String getMinOccurs(XSDElement element) {
    return element.getMinOccurs();
  }

  @Override
  protected XSDGroupingInfoDelegate createGroupingDelegate() {
    // The delegate is named after the ref when present, else after this group's own name.
    QName name = getRef() == null ? getName() : getRef();
    return new XSDGroupInfo(name);
  }

  /**
   * Content always comes from the referenced top-level group. A ref missing from the index, or no
   * ref at all, throws.
   */
  protected XSDXMLNode getRealElementContainer(XSDSchemaIndex index) {
    if (getRef() != null) {
      XSDGroup group =
          index.getTopLevelGroupByName(getRef());
      if (group != null) {
        return group;
      } else {
        throw new IllegalArgumentException("No group found for ref " + getRef());
      }
    } else {
      throw new IllegalArgumentException("Cannot handle a nested group with no ref");
    }
  }
}
