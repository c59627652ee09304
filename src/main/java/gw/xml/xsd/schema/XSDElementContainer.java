/*
 * Shared logic for sequences and groups. createGroupingInfo builds an XSDGroupingInfo from the
 * subclass's delegate and applies this node's own minOccurs and maxOccurs. It then converts each
 * child of the real container the subclass chooses into either nested grouping info or element ref
 * info.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDElementRefInfo;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDGroupingInfoDelegate;

import java.util.List;

/**
 * Base for element groupings with their own minOccurs and maxOccurs values,
 * such as a &lt;sequence&gt; or a &lt;group&gt; element.
 */
public abstract class XSDElementContainer extends XSDXMLNode implements IXSDGrouping {

  protected List<XSDElement> getElements() {
    return getChildList(XSDElement.class);
  }
  protected abstract String getMaxOccurs(XSDElement element);
  protected abstract String getMinOccurs(XSDElement element);

  /**
   * Occurrence bounds come from this node's attributes even when the children come from another
   * node, so for a group ref the minOccurs and maxOccurs at the ref site apply; "unbounded"
   * becomes -1.
   */
  public XSDGroupingInfo createGroupingInfo(XSDSchemaIndex index,
      String targetNamespace) {
    XSDGroupingInfo info = new XSDGroupingInfo(createGroupingDelegate());
    if (getAttributeValue("minOccurs") != null) {
      info.setMinOccurs(Integer.parseInt(getAttributeValue("minOccurs")));
    }
    if (getAttributeValue("maxOccurs") != null) {
      if ("unbounded".equals(getAttributeValue("maxOccurs"))) {
        info.setMaxOccurs(-1);
      } else {
        info.setMaxOccurs(Integer.parseInt(getAttributeValue("maxOccurs")));
      }
    }
    // Nested groupings recurse. Annotation and any children are skipped. Any other kind of child
    // throws IllegalArgumentException.
    for (XSDXMLNode node : getRealElementContainer(index).getChildren()) {
      if (node instanceof IXSDGrouping) {
        info.addChild(((IXSDGrouping) node).createGroupingInfo(index, targetNamespace));
      } else if (node instanceof XSDElement) {
        XSDElementRefInfo refInfo =
            ((XSDElement) node).createRefInfo(index);
        if (refInfo != null) {
          info.addChild(refInfo);
        }
      } else if (node instanceof XSDAnnotation || node instanceof XSDAny) {
        // ignore annotations and wildcards
      } else {
        throw new IllegalArgumentException("Cannot handle a group child that is neither an element ref nor a nested grouping");
      }
    }
    return info;
  }
  
  protected abstract XSDGroupingInfoDelegate createGroupingDelegate();
  
  protected abstract XSDXMLNode getRealElementContainer(XSDSchemaIndex index);
}
