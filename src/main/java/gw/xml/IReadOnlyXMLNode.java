package gw.xml;

/**
 * A node of an XML tree as seen by readers; T is the node class of the tree.
 */
public interface IReadOnlyXMLNode<T extends IReadOnlyXMLNode<T>> {
}
