package gw.xml.xsd.schema;

import gw.xml.AbstractXMLNode;
import gw.xml.IXMLNodeFormat;
import gw.xml.XMLUtilities;
import gw.xml.xsd.XSDNodeFormat;

import javax.xml.namespace.QName;

/**
 * A node of a parsed schema document. XSDNodeFactory creates the subclass for each schema element
 * it knows and a plain XSDXMLNode for the others.
 */
public class XSDXMLNode extends AbstractXMLNode<XSDXMLNode> {
  /**
   * Null until setTargetNamespace is called; returned as stored.
   */
  private String _targetNamespace;

  public XSDXMLNode() {
  }

  public XSDXMLNode( QName qname ) {
    super( qname );
  }

  /**
   * @return the target namespace of the schema this node belongs to, "" for none
   */
  public String getTargetNamespace() {
    return _targetNamespace;
  }

  public void setTargetNamespace( String targetNamespace ) {
    _targetNamespace = targetNamespace;
  }

  /**
   * Resolves a "prefix:local" attribute value through the namespace declarations in scope here.
   *
   * @return the QName, or null for null
   */
  public QName getQNameForString( String qualifiedName ) {
    // Prefixes resolve against this node's own map, so the same string can give another QName on
    // another node.
    return qualifiedName == null ? null : XMLUtilities.stringToQName( qualifiedName, _namespacePrefixToURIMap );
  }

  protected IXMLNodeFormat getXMLNodeFormat() {
    // Each call returns a new format.
    return new XSDNodeFormat();
  }
}
