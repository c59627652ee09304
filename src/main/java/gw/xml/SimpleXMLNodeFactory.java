package gw.xml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Creates nodes of the classes mapped to element names; other elements get the parser's default
 * node class.
 */
public class SimpleXMLNodeFactory implements XMLNodeFactory<XMLNode> {
  private final Map<QName, Class<? extends XMLNode>> _nodeClasses = new HashMap<QName, Class<? extends XMLNode>>();

  /**
   * Each class is mapped to the element name its instances give as getDefaultQName.
   */
  public SimpleXMLNodeFactory( List<Class<? extends XMLNode>> nodeClasses ) {
    for( Class<? extends XMLNode> nodeClass : nodeClasses ) {
      // Each class is instantiated once here just to read its name; two classes with the same name
      // leave the later one mapped.
      _nodeClasses.put( newNode( nodeClass ).getDefaultQName(), nodeClass );
    }
  }

  /**
   * @param nodeMap node classes by element name (no namespace)
   */
  public SimpleXMLNodeFactory( Map<String, Class<? extends XMLNode>> nodeMap ) {
    for( Map.Entry<String, Class<? extends XMLNode>> entry : nodeMap.entrySet() ) {
      // No namespace, so only unqualified elements match these entries.
      _nodeClasses.put( new QName( entry.getKey() ), entry.getValue() );
    }
  }

  public XMLNode createNode( QName qname, XMLNode parent, Attributes attributes ) {
    Class<? extends XMLNode> nodeClass = _nodeClasses.get( qname );
    // A null return leaves the element to the parser's default node class.
    return nodeClass == null ? null : newNode( nodeClass );
  }

  private static XMLNode newNode( Class<? extends XMLNode> nodeClass ) {
    try {
      // Needs an accessible no-arg constructor; any failure comes back as a RuntimeException.
      return nodeClass.newInstance();
    }
    catch( Exception e ) {
      throw new RuntimeException( e );
    }
  }
}
