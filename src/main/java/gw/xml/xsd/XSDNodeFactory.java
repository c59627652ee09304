/*
 * Builds typed schema nodes while a schema is parsed. Each element's QName is looked up in a
 * static table of XML Schema element classes. Unknown names, and anything nested in a union,
 * become plain XSDXMLNode objects. Every node is tagged with a target namespace read from the
 * schema element's attribute, and that value stays in an instance field for all later nodes. The
 * field makes one factory instance carry state across a parse, which is why each XSDParser call
 * builds a new one.
 */
package gw.xml.xsd;

import gw.xml.XMLNodeFactory;
import gw.xml.xsd.schema.XSDAll;
import gw.xml.xsd.schema.XSDAnnotation;
import gw.xml.xsd.schema.XSDAny;
import gw.xml.xsd.schema.XSDAppinfo;
import gw.xml.xsd.schema.XSDAttribute;
import gw.xml.xsd.schema.XSDAttributeGroup;
import gw.xml.xsd.schema.XSDChoice;
import gw.xml.xsd.schema.XSDComplexContent;
import gw.xml.xsd.schema.XSDComplexType;
import gw.xml.xsd.schema.XSDDocumentation;
import gw.xml.xsd.schema.XSDElement;
import gw.xml.xsd.schema.XSDEnumeration;
import gw.xml.xsd.schema.XSDExtension;
import gw.xml.xsd.schema.XSDGroup;
import gw.xml.xsd.schema.XSDImport;
import gw.xml.xsd.schema.XSDInclude;
import gw.xml.xsd.schema.XSDMaxLength;
import gw.xml.xsd.schema.XSDMinLength;
import gw.xml.xsd.schema.XSDPattern;
import gw.xml.xsd.schema.XSDRestriction;
import gw.xml.xsd.schema.XSDSchema;
import gw.xml.xsd.schema.XSDSequence;
import gw.xml.xsd.schema.XSDSimpleContent;
import gw.xml.xsd.schema.XSDSimpleType;
import gw.xml.xsd.schema.XSDTotalDigits;
import gw.xml.xsd.schema.XSDUnion;
import gw.xml.xsd.schema.XSDXMLNode;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class XSDNodeFactory implements XMLNodeFactory<XSDXMLNode>
{
  /**
   * Filled once in the static block and only read afterwards; the keys have no prefix, and QName
   * equality ignores prefixes, so any prefix bound to the schema namespace matches.
   */
  private static Map<QName, Class<? extends XSDXMLNode>> _map;
  /**
   * Null until a schema element is created, so nodes made before it are tagged with null.
   */
  private String _targetNamespace;
  static
  {
    _map = new HashMap<QName, Class<? extends XSDXMLNode>>();
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "all" ), XSDAll.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "any" ), XSDAny.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "attribute" ), XSDAttribute.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "attributeGroup" ), XSDAttributeGroup.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "choice" ), XSDChoice.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "complexContent" ), XSDComplexContent.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "complexType" ), XSDComplexType.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "element" ), XSDElement.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "enumeration" ), XSDEnumeration.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "extension" ), XSDExtension.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "restriction" ), XSDRestriction.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "schema" ), XSDSchema.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "sequence" ), XSDSequence.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "simpleContent" ), XSDSimpleContent.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "simpleType" ), XSDSimpleType.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "annotation" ), XSDAnnotation.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "appinfo" ), XSDAppinfo.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "group" ), XSDGroup.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "documentation" ), XSDDocumentation.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "pattern" ), XSDPattern.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "totalDigits" ), XSDTotalDigits.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "minLength" ), XSDMinLength.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "union" ), XSDUnion.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "maxLength" ), XSDMaxLength.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "import" ), XSDImport.class );
    _map.put( new QName( "http://www.w3.org/2001/XMLSchema", "include" ), XSDInclude.class );
  }


  /**
   * The union check runs before the table lookup, so even a name such as element or simpleType
   * below a union becomes a generic node.
   */
  public XSDXMLNode createNode( QName qname, XSDXMLNode parent, Attributes attributes )
  {
    // Anything nested inside a union is kept as a generic node
    for (XSDXMLNode ancestor = parent; ancestor != null; ancestor = ancestor.getParent() ) {
      if (ancestor instanceof XSDUnion) {
        XSDXMLNode ret = new XSDXMLNode(qname);
        ret.setTargetNamespace(_targetNamespace);
        return ret;
      }
    }
    Class<? extends XSDXMLNode> elementClass = _map.get( qname );
    if( elementClass == null )
    {
      XSDXMLNode ret = new XSDXMLNode( qname );
      ret.setTargetNamespace(_targetNamespace);
      return ret;
    }
    else
    {
      try
      {
        XSDXMLNode ret;
        try
        {
          // A constructor that takes the parent node is tried first, and the parent is passed in;
          // classes without one fall back to the no-argument constructor and receive no parent.
          Constructor<? extends XSDXMLNode> constructor = elementClass.getConstructor( XSDXMLNode.class );
          ret = constructor.newInstance( parent );
        }
        catch( NoSuchMethodException ex )
        {
          ret = elementClass.newInstance();
        }
        if (ret instanceof XSDSchema) {
          // The schema node takes the namespace it reads here, and so do all nodes created after
          // it by this factory.
          _targetNamespace = attributes.getValue("targetNamespace");
          if (_targetNamespace == null) {
            // A missing targetNamespace attribute is stored as an empty string rather than left
            // null.
            _targetNamespace = "";
          }
        }
        ret.setTargetNamespace(_targetNamespace);
        return ret;
      }
      catch( Exception e )
      {
        // Reflection failures, such as a missing no-argument constructor or an exception thrown by
        // a constructor, are rethrown unchecked.
        throw new RuntimeException( e );
      }
    }
  }
}
