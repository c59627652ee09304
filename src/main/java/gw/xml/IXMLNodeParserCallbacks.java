package gw.xml;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * The calls through which XMLNodeHandler builds a node while parsing.
 */
public interface IXMLNodeParserCallbacks {
  /**
   * AbstractXMLNode keeps the given map itself, without copying it.
   */
  void setNamespaceMap( Map<String, String> namespacePrefixToURIMap );

  void setComment( String comment );

  void parseSetLocation( FileNameAndLineNumber location );

  void parseInitFromNameAndAttributes( QName qname, Attributes attributes, boolean intern );

  /**
   * AbstractXMLNode also sets the child's parent to this node.
   */
  void parseAddChild( IXMLNodeParserCallbacks child );

  /**
   * Adds a child that was parsed from a comment, so it is written back commented out.
   */
  void parseAddCommentedChild( IXMLNodeParserCallbacks child );

  void parseSetParent( IXMLNodeParserCallbacks parent );

  /**
   * @param text the element's text, or null when it has none but whitespace
   */
  void parseSetText( String text );

  /**
   * AbstractXMLNode does nothing here.
   */
  void parseNodeEnded();

  List<? extends IXMLNode> getChildren();

  String getText();
}
