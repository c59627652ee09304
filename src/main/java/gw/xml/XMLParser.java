/*
 * Typed parser over XMLParserBase, plus static helpers that each parse in one call. Each helper
 * builds a fresh parser, either from a SimpleXMLNodeFactory over a name-to-class map or class
 * list, giving XMLNode trees, or from an XSDBasedXMLNodeFactory for a namespace. With validating
 * true, the schema source comes from the XSD type loaders for that namespace and is passed to the
 * parse; otherwise null is passed. The XSD helpers without a validating argument pass false.
 */
package gw.xml;

import gw.xml.xsd.typeloader.XSDBasedXMLNode;
import gw.xml.xsd.typeloader.XSDBasedXMLNodeFactory;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;

public class XMLParser<T extends IXMLNodeParserCallbacks>
  extends XMLParserBase<T>
{
  // The caller can optionally specify the SAX parser instance to use.
  public XMLParser( XMLNodeFactory<T> nodeFactory ) {
    super( nodeFactory );
  }

  /**
   * XMLNodeHandler uses this form to parse comment text with the per-thread SAX parser it keeps.
   */
  public XMLParser( XMLNodeFactory<T> nodeFactory, SAXParser saxParser ) {
    super( nodeFactory, saxParser );
  }

  /**
   * Each call creates its own parser and factory, so no node state carries over between calls.
   */
  public static XMLNode parseFile(Map<String, Class<? extends XMLNode>> nodeMap, File file) {
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(nodeMap));
    return parser.parseFile(file);
  }

  public static XMLNode parseFile(File file, List<Class<? extends XMLNode>> nodeClasses) {
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(nodeClasses));
    return parser.parseFile(file);
  }

  public static XMLNode parseInputStream(InputStream in, String fileName, List<Class<? extends XMLNode>> nodeClasses) {
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(nodeClasses));
    return parser.parseInputStream(in, fileName);
  }

  public static XMLNode parseInputStream(Map<String, Class<? extends XMLNode>> nodeMap, InputStream stream, String fileName)
  {
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(nodeMap));
    return parser.parseInputStream(stream, fileName);
  }

  public static XMLNode parseReader(Map<String, Class<? extends XMLNode>> nodeMap, Reader reader, String fileName) {
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(nodeMap));
    return parser.parseReader(reader, fileName);
  }

  public static XSDBasedXMLNode parseFileWithXSD( File f, String namespace )
  {
    return parseFileWithXSD(f, namespace, false);
  }

  public static XSDBasedXMLNode parseInputStreamWithXSD( InputStream stream, String fileName, String namespace )
  {
    return parseInputStreamWithXSD(stream, fileName, namespace, false);
  }

  public static XSDBasedXMLNode parseStringWithXSD( String xml, String fileName, String namespace )
  {
    return parseStringWithXSD(xml, fileName, namespace, false);
  }

  /**
   * With validating false, no schema lookup happens and null is passed as the schema source.
   */
  public static XSDBasedXMLNode parseFileWithXSD( File f, String namespace, boolean validating )
  {
    XMLParser<XSDBasedXMLNode> parser = new XMLParser<XSDBasedXMLNode>( new XSDBasedXMLNodeFactory( namespace ));
    return parser.parseFile(f, validating ? XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders( namespace ).getXSDSource() : null );
  }

  public static XSDBasedXMLNode parseInputStreamWithXSD( InputStream stream, String fileName, String namespace, boolean validating )
  {
    XMLParser<XSDBasedXMLNode> parser = new XMLParser<XSDBasedXMLNode>( new XSDBasedXMLNodeFactory( namespace ));
    return parser.parseInputStream(stream, fileName, validating ? XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders( namespace ).getXSDSource(): null );
  }

  public static XSDBasedXMLNode parseStringWithXSD( String xml, String fileName, String namespace, boolean validating )
  {
    XMLParser<XSDBasedXMLNode> parser = new XMLParser<XSDBasedXMLNode>( new XSDBasedXMLNodeFactory( namespace ));
    return parser.parseString(xml, fileName, validating ? XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders( namespace ).getXSDSource(): null );
  }

  /**
   * The cast goes through the raw Class because Class<XMLNode> cannot be cast straight to
   * Class<T>; it reports XMLNode.class whatever T is.
   */
  @SuppressWarnings( { "unchecked" } )
  @Override
  protected Class<T> getDefaultNodeClass() {
    return (Class<T>) (Class) XMLNode.class;
  }
}
