/*
 * Builds a tree of parser-callback nodes from SAX events. startElement creates each node through
 * the node factory, or the default class when the factory returns none, attaches it to the node on
 * top of the element stack, and pushes it. characters gathers text, and endElement pops the node,
 * sets its text and notifies the creation callback. A scoped prefix-to-URI map is pushed per
 * element and popped at its end, so name lookups see ancestors' declarations. A pending XML
 * comment is attached to the next element or, when enabled, parsed into commented child elements;
 * after parsing, getRoot returns the first element.
 */
package gw.xml;

import gw.fs.IFile;
import gw.internal.gosu.parser.StringCache;
import gw.pl.util.GWSAXParserFactory;
import gw.util.ScopedMap;
import gw.util.Stack;
import gw.xml.xsd.LocalResourceResolver;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLNodeHandler<T extends IXMLNodeParserCallbacks> extends DefaultHandler {
  /**
   * Open elements, innermost on top; the top is the parent of the next started element.
   */
  private Stack<T> _elementStack = new Stack<T>();
  /**
   * Saves each open ancestor's partial text while a child is open, so child text never mixes into
   * the parent's: for <a>x<b>y</b>z</a>, a gets "xz" and b gets "y".
   */
  private Stack<StringBuilder> _textStack = new Stack<StringBuilder>();
  private T _root = null;
  private XMLNodeFactory<T> _nodeFactory;
  private XMLErrorHandler _errorHandler;
  private XMLNodeLexicalHandler _lexicalHandler;
  private XMLNodeCreationCallback _creationCallback;
  private Locator _locator;
  private IFile _file;
  private String _fileName;
  /**
   * Text of the innermost open element; it stays null until a chunk with a non-whitespace
   * character arrives.
   */
  private StringBuilder _currentText;
  private boolean _handleCommentedElements;
  /**
   * Null until the first element; then one scope per open element, above a base scope that maps
   * the empty prefix to the empty URI.
   */
  private ScopedMap<String, String> _namespacePrefixToURIMap;
  /**
   * One SAX parser per thread, created on first use by the comment-parsing helpers and reused for
   * later comments on that thread.
   */
  private static ThreadLocal<SAXParser> _commentParser = new ThreadLocal<SAXParser>();
  /**
   * Instantiated through its public no-argument constructor when the factory returns no node.
   */
  private Class<? extends T> _defaultClazz;
  private String _baseURI;

  public XMLNodeHandler(Class<? extends T> defaultClazz, XMLNodeFactory<T> nodeFactory, XMLErrorHandler errorHandler, XMLNodeLexicalHandler lexicalHandler, IFile file, String fileName, XMLNodeCreationCallback creationCallback, boolean handleCommentedElements) {
    _defaultClazz = defaultClazz;
    _nodeFactory = nodeFactory;
    _errorHandler = errorHandler;
    _lexicalHandler = lexicalHandler;
    _file = file;
    _fileName = fileName;
    _creationCallback = creationCallback;
    _handleCommentedElements = handleCommentedElements;
  }

  /**
   * resolveEntity uses this as the base for system ids, so it must be set before parsing starts.
   */
  public void setBaseURI(String baseURI) {
    _baseURI = baseURI;
  }

  @Override
  public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
    // The public id is ignored; the entity is located only from the system id against _baseURI.
    return new InputSource(LocalResourceResolver.resolveResource(_baseURI, systemId));
  }

  public T getRoot() {
    return _root;
  }

  @Override
  public void startElement(String uri, String localName, String qualifiedName, Attributes attributes) throws SAXException {
    try {
      if (_namespacePrefixToURIMap == null) {
        _namespacePrefixToURIMap = new ScopedMap<String, String>();
        _namespacePrefixToURIMap.put("", "");
      }
      // A new scope per element, popped in endElement; declarations on this element land in it and
      // shadow the same prefixes from ancestors.
      _namespacePrefixToURIMap = _namespacePrefixToURIMap.pushScope();

      // Any attribute whose qualified name is xmlns or starts with xmlns: declares a namespace.
      // xmlns:a="urn:x" maps "a" (the text after the six characters of "xmlns:") to "urn:x"; all
      // other attributes are skipped here.
      for (int i = 0; i < attributes.getLength(); i++) {
        String ns = attributes.getQName(i);
        String nsURI = attributes.getValue(i);
        String internedURI = StringCache.get(nsURI);
        if (ns.equals("xmlns")) {
          _namespacePrefixToURIMap.put("", internedURI);
        } else if (ns.startsWith("xmlns:")) {
          String prefix = ns.substring(6);
          _namespacePrefixToURIMap.put(StringCache.get(prefix), internedURI);
        }
      }

      // Interning is opt-in: only a factory implementing XMLInternData with shouldIntern true gets
      // pooled names, and the same flag is passed to parseInitFromNameAndAttributes below.
      if (_nodeFactory instanceof XMLInternData && ((XMLInternData)_nodeFactory).shouldIntern()) {
        qualifiedName = StringCache.get(qualifiedName);
      }

      // Resolved after the declaration loop above, so an element's own xmlns attributes apply to
      // its own name.
      QName qname = XMLUtilities.stringToQName(qualifiedName, _namespacePrefixToURIMap);
      T parent = null;
      if (!_elementStack.isEmpty()) {
        parent = _elementStack.peek();
      }

      // If the factory returns null, fall back to an instance of the default node class
      T element = _nodeFactory.createNode(qname, parent, attributes);
      if (element == null) {
        element = _defaultClazz.getConstructor().newInstance();
      }

      // The node gets the current scope object, which covers both its own declarations and its
      // ancestors'.
      element.setNamespaceMap(_namespacePrefixToURIMap);

      // A comment seen before this start tag is consumed here. With commented-element handling on
      // and a parent present, the comment is parsed as XML: each element found becomes a commented
      // child of the parent, and the leftover text, trimmed, becomes this element's comment. For
      // example, <!-- <Foo/> see below --> gives the parent a commented Foo and this element the
      // comment "see below". If no elements come out, the raw comment is kept.
      if (_lexicalHandler.hasComment()) {
        String comment = _lexicalHandler.getCommentAndReset();
        if (_handleCommentedElements && !_elementStack.isEmpty()) {
          List<? extends IXMLNode> commentedElements = parseCommentedElements(comment);
          if (commentedElements != null && !commentedElements.isEmpty()) {
            for (IXMLNode commentedElement : commentedElements) {
              _elementStack.peek().parseAddCommentedChild((IXMLNodeParserCallbacks) commentedElement);
            }
            String additionalComment = getAdditionalComment(comment);
            if (additionalComment != null && additionalComment.length() > 0) {
              element.setComment(additionalComment.trim());
            }
          } else {
            element.setComment(comment);
          }
        } else {
          element.setComment(comment);
        }
      }

      // Without a locator from the parser, the node gets no location.
      if (_locator != null) {
        element.parseSetLocation(new FileNameAndLineNumber(_file, _locator.getLineNumber(), _locator.getColumnNumber(), _fileName));
      }
      element.parseInitFromNameAndAttributes(qname, attributes, _nodeFactory instanceof XMLInternData && ((XMLInternData)_nodeFactory).shouldIntern());

      // The first element, met while the stack is empty, becomes the root; each later element is
      // added to the current top.
      if (!_elementStack.isEmpty()) {
        _elementStack.peek().parseAddChild(element);
      } else {
        _root = element;
      }

      _elementStack.push(element);
      // The parent's text so far is saved here and restored in endElement, and the child starts
      // with no text.
      _textStack.push(_currentText);
      _currentText = null;
    } catch (Exception e) {
      // Wrap exception with line and column information.
      // The given message string may be null.
      throw new SAXParseException(e.getMessage(), _locator, e);
    }
  }

  /**
   * Wraps the comment in a <PCF> root, parses it with a nested XMLParser over the same factory,
   * and returns the wrapper's children. Any parse failure yields an empty list, so a plain prose
   * comment produces no elements.
   */
  private List<? extends IXMLNode> parseCommentedElements(String comment) {
    try {
      SAXParser parser = _commentParser.get();
      if (parser == null) {
        SAXParserFactory factory = GWSAXParserFactory.newInstance();
        parser = factory.newSAXParser();
        _commentParser.set(parser);
      }
      // We need to parse the comment string into an XMLNode, using the same node factory
      XMLParser<? extends T> xmlParser = new XMLParser<T>(_nodeFactory, _commentParser.get());
      T pcfNode = xmlParser.parseString("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PCF>" + comment + "</PCF>", _fileName);
      return pcfNode.getChildren();
    } catch (Exception e) {
      return Collections.emptyList();
    }
  }

  /**
   * Parses the comment the same way as parseCommentedElements, but returns the wrapper's own text,
   * which is the part of the comment outside any element. It returns null on any failure.
   */
  private String getAdditionalComment(String comment) {
    try {
      SAXParser parser = _commentParser.get();
      if (parser == null) {
        SAXParserFactory factory = GWSAXParserFactory.newInstance();
        parser = factory.newSAXParser();
        _commentParser.set(parser);
      }
      // We need to parse the comment string into an XMLNode, using the same node factory
      XMLParser<? extends T> xmlParser = new XMLParser<T>(_nodeFactory, _commentParser.get());
      T pcfNode = xmlParser.parseString("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PCF>" + comment + "</PCF>", _fileName);
      return pcfNode.getText();
    } catch (Exception e) {
      return null;
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {

    // A comment just before an end tag belongs to the closing element. With handling on, its
    // parsed elements become commented children of the stack top, which is the element now ending.
    // The buffer is reset only inside that branch.
    if (_lexicalHandler.hasComment()) {
      String comment = _lexicalHandler.peekAtComment();
      if (_handleCommentedElements && !_elementStack.isEmpty()) {
          List<? extends IXMLNode> commentedElements = parseCommentedElements(comment);
          for (IXMLNode commentedElement : commentedElements) {
            _elementStack.peek().parseAddCommentedChild((IXMLNodeParserCallbacks) commentedElement);
          }
          // this clears the comment buffer
          _lexicalHandler.getCommentAndReset();
        }
    }

    if (!_elementStack.isEmpty()) {
      T ended = _elementStack.pop();
      // Blank or absent text is stored as null, so whitespace between child elements never becomes
      // the node's text.
      if (_currentText != null && !isBlank(_currentText)) {
        ended.parseSetText(_currentText.toString());
      } else {
        ended.parseSetText(null);
      }
      // Restores the parent's saved text, so text after this child keeps appending to the parent's
      // builder.
      _currentText = _textStack.pop();
      ended.parseNodeEnded();

      // The callback runs after parseNodeEnded, when the node's children and text are complete.
      if (_creationCallback != null) {
        _creationCallback.nodeCreated(ended);
      }
    }

    // Matches the pushScope in startElement; the null check covers an end event that arrives
    // before any start.
    if (_namespacePrefixToURIMap != null) {
      _namespacePrefixToURIMap = _namespacePrefixToURIMap.popScope();
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    // A first chunk of only whitespace is dropped, so indentation never creates a buffer. Once a
    // non-blank chunk is kept, later chunks are appended, blank or not: chunks "  " then "x" give
    // "x", while "x" then "  " give "x  ".
    if (_currentText == null) {
      _currentText = new StringBuilder();
      _currentText.append(ch, start, length);
      if (isBlank(_currentText)) {
        _currentText = null;
      }
    } else {
      // There can be multiple calls to characters(...);
      // this is OK, we append all the text together at endElement time.
      _currentText.append(ch, start, length);
    }
  }

  /**
   * Also true for an empty builder, since the loop then finds no non-whitespace character.
   */
  private boolean isBlank(StringBuilder sb) {
    for (int i=0; i<sb.length(); i++) {
      if (!Character.isWhitespace(sb.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void error(SAXParseException e) throws SAXException {
    // Errors from the underlying parser are passed on to the XMLErrorHandler, which decides whether to throw.
    _errorHandler.error(e);
  }

  /**
   * SAX hands over the locator before content events; startElement uses it both for node locations
   * and for positions in wrapped errors.
   */
  public void setDocumentLocator(Locator locator) {
    _locator = locator;
  }

  public String getBaseURI() {
    return _baseURI;
  }
}
