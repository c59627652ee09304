package gw.xml;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Creates the node for each element the parser meets.
 */
public interface XMLNodeFactory<T extends IXMLNodeParserCallbacks> {
  /**
   * @return the new node, or null to let the parser create its default node class
   */
  T createNode( QName qname, T parent, Attributes attributes );
}
