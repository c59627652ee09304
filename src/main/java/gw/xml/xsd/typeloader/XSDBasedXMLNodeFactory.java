/*
 * Creates XML nodes from an element name, a parent and SAX attributes. Only a root node (null
 * parent) gets an XSD-derived type, and only when this namespace's schema index lists its name as
 * a top-level element. The index is looked up once, at construction, from the XSD type loaders
 * already created.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.xml.XMLNodeFactory;
import gw.xml.xsd.XSDSchemaIndex;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class XSDBasedXMLNodeFactory implements XMLNodeFactory<XSDBasedXMLNode>
{

  private XSDSchemaIndex<?> _index;
  
  public XSDBasedXMLNodeFactory(String namespace)
  {
    //look for schema for this namespace in any of the xsd type loaders we've created already
    _index = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(namespace);
  }

  public XSDBasedXMLNode createNode(QName elementName, XSDBasedXMLNode parent, Attributes attributes)
  {
    XSDBasedXMLNode node = new XSDBasedXMLNode(elementName);

    // Child nodes are returned untyped, and so is a root node when no loader held a schema for the
    // namespace and _index is null.
    if (parent == null)
    {
      String typeName = _index == null ? null : _index.getTopLevelElementTypeName(elementName); 
      if(typeName != null){
        IType type = TypeSystem.getByFullName(typeName);
        if (type instanceof IXmlNodeTypeFromXsd) {
          node.setType((IXmlNodeTypeFromXsd) type);
        }
      }
    }

    return node;
  }
}
