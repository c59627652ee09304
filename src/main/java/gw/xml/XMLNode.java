package gw.xml;

/**
 * A node of a plain XML tree. Subclasses name their element through getDefaultQName, so that
 * SimpleXMLNodeFactory creates them for it.
 */
public class XMLNode extends AbstractXMLNode<XMLNode> {
  /**
   * Kept public and no-arg, since SimpleXMLNodeFactory creates nodes with Class.newInstance.
   */
  public XMLNode() {
  }
}
