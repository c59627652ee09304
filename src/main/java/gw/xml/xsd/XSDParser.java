/*
 * Parses schema documents into XSDXMLNode trees. Each call builds a new XMLParser around a new
 * XSDNodeFactory, so target-namespace state never carries from one parse to the next.
 */
package gw.xml.xsd;

import gw.xml.XMLParser;
import gw.xml.xsd.schema.XSDXMLNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

public class XSDParser
{
  public XSDXMLNode parseXSD( URL url )
  {
    XMLParser<XSDXMLNode> parser = new XMLParser<XSDXMLNode>(new XSDNodeFactory());
    return parser.parseURL( url );
  }

  public XSDXMLNode parseXSD( InputStream in, String filename ) {
    XMLParser<XSDXMLNode> parser = new XMLParser<XSDXMLNode>(new XSDNodeFactory());
    return parser.parseInputStream( in, filename );
  }

  public XSDXMLNode parseXSD( XSDSource xsdSource ) {
    XMLParser<XSDXMLNode> parser = new XMLParser<XSDXMLNode>(new XSDNodeFactory());
    // The bytes are read before parsing, and the description names the input in errors. Because no
    // IFile is passed, the source's blueprint URL becomes the base URI that relative references
    // resolve against.
    return parser.parseInputStream( new ByteArrayInputStream( xsdSource.getXSDBytes() ), xsdSource.getDescription(), xsdSource );
  }
}
