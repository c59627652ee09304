package gw.xml;

import javax.xml.namespace.QName;

/**
 * A node of an XML tree that may be changed.
 */
public interface IXMLNode<T extends IXMLNode<T>> extends IReadOnlyXMLNode<T> {
  /**
   * AbstractXMLNode accepts null, after which getDefaultQName names the node.
   */
  void setQName( QName qname );
}
