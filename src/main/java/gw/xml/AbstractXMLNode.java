package gw.xml;

import com.google.common.io.CharStreams;

import gw.internal.gosu.parser.StringCache;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * A node of an XML tree: its name, attributes, text or value object, comment and children, built by
 * the parser through IXMLNodeParserCallbacks and written back through XMLNodeWriter.
 */
public abstract class AbstractXMLNode<T extends AbstractXMLNode<T>> implements IXMLNode<T>, IXMLNodeParserCallbacks {
  /**
   * Shared by every node without attributes; getMutableAttributes replaces it before a change.
   */
  private static final XMLNodeAttributeMap EMPTY_ATTRIBUTES = new XMLNodeAttributeMap( Collections.<String, Object>emptyMap() );

  /**
   * Prefix to namespace URI for this node's names and attributes, as in scope at its start tag.
   */
  protected Map<String, String> _namespacePrefixToURIMap = Collections.EMPTY_MAP;
  private QName _qname;
  private T _parent;
  private final List<T> _children = new ArrayList<T>();
  /**
   * Never write to this field's map directly while it is EMPTY_ATTRIBUTES; go through
   * getMutableAttributes.
   */
  private XMLNodeAttributeMap _attributes = EMPTY_ATTRIBUTES;
  /**
   * The text, or for typed nodes the value it stands for (a node, a list of nodes, a QName).
   */
  private Object _value;
  private String _comment;
  /**
   * Set on children that were parsed from a comment; they are written back inside one.
   */
  private boolean _commented;
  private FileNameAndLineNumber _location;

  public AbstractXMLNode() {
  }

  public AbstractXMLNode( QName qname ) {
    _qname = qname;
  }

  /**
   * @return the element name of nodes of this class, or null when it has none of its own
   */
  public QName getDefaultQName() {
    return null;
  }

  /**
   * @return the name given to this node, else the default one
   */
  public QName getQName() {
    return _qname != null ? _qname : getDefaultQName();
  }

  public void setQName( QName qname ) {
    _qname = qname;
  }

  public T getParent() {
    return _parent;
  }

  /**
   * @return the live list of children, commented-out ones included
   */
  public List<T> getChildren() {
    return _children;
  }

  public void clearChildren() {
    _children.clear();
  }

  public void addChild( T child ) {
    // The parent is set before the child is added, so it is in place once the child is in the
    // list.
    child.parseSetParent( this );
    _children.add( child );
  }

  public void removeChildElement( T child ) {
    // Matches with equals; the removed child keeps its parent reference.
    _children.remove( child );
  }

  /**
   * @return the first child that is an instance of the class or interface, or null
   */
  public <C> C getChildElement( Class<C> clazz ) {
    for( T child : getChildren() ) {
      if( clazz.isInstance( child ) ) {
        return clazz.cast( child );
      }
    }
    return null;
  }

  /**
   * @return a new list of the children that are instances of the class or interface, never null
   */
  public <C> List<C> getChildList( Class<C> clazz ) {
    List<C> list = new ArrayList<C>();
    for( T child : getChildren() ) {
      if( clazz.isInstance( child ) ) {
        list.add( clazz.cast( child ) );
      }
    }
    return list;
  }

  /**
   * @return the string form of the value object: a node as its id, a list as its items joined by
   * spaces, a QName as "prefix:local"
   */
  public String getText() {
    return XMLNodeAttributeMap.toText( getNodeValueObject(), null );
  }

  public void setText( String text ) {
    _value = text;
  }

  public Object getNodeValueObject() {
    return _value;
  }

  public void setNodeValueObject( Object value ) {
    _value = value;
  }

  public String getComment() {
    return _comment;
  }

  public void setComment( String comment ) {
    _comment = comment;
  }

  /**
   * @return the attribute's value as a string, or null when it is absent
   */
  public String getAttributeValue( String rawQualifiedName ) {
    return getAttributesInternal().get( rawQualifiedName );
  }

  /**
   * Matches the stored raw names, resolving their prefixes through the namespace map now; an
   * unprefixed attribute is in no namespace.
   */
  public String getAttributeValue( QName qname ) {
    for( String name : getAttributesInternal().getDelegate().keySet() ) {
      String[] prefixAndLocal = XMLUtilities.splitQName( name );
      // A prefix missing from the namespace map gives a null URI, which matches no QName.
      String uri = prefixAndLocal[0].length() == 0 ? "" : getNamespaceURIForPrefix( prefixAndLocal[0] );
      if( prefixAndLocal[1].equals( qname.getLocalPart() ) && qname.getNamespaceURI().equals( uri ) ) {
        return getAttributesInternal().get( name );
      }
    }
    return null;
  }

  /**
   * A null value removes the attribute.
   */
  public void setAttributeValue( String rawQualifiedName, String value ) {
    if( value == null ) {
      removeAttributeValue( rawQualifiedName );
    }
    else {
      // The delegate is a LinkedHashMap here, so a new name is appended and a replaced one keeps
      // its position.
      getMutableAttributes().getDelegate().put( rawQualifiedName, value );
    }
  }

  public void removeAttributeValue( String rawQualifiedName ) {
    // The shared empty map holds nothing to remove and must not be changed.
    if( _attributes != EMPTY_ATTRIBUTES ) {
      _attributes.getDelegate().remove( rawQualifiedName );
    }
  }

  public XMLNodeAttributeMap getAttributes() {
    return getAttributesInternal();
  }

  /**
   * Public, as the typed property infos read the stored objects. The map may be the shared empty
   * one: change attributes through getMutableAttributes.
   */
  public XMLNodeAttributeMap getAttributesInternal() {
    return _attributes;
  }

  protected XMLNodeAttributeMap getMutableAttributes() {
    // Copy on first write, so nodes without attributes share one map.
    if( _attributes == EMPTY_ATTRIBUTES ) {
      _attributes = new XMLNodeAttributeMap();
    }
    return _attributes;
  }

  /**
   * Called when an attribute changes; nodes do not track listeners, so this does nothing.
   */
  protected void firePropertyChanged( String attributeName, String oldValue, String newValue ) {
  }

  public String getNamespaceURIForPrefix( String prefix ) {
    return _namespacePrefixToURIMap.get( prefix );
  }

  /**
   * Hook called on nodes created by the type system once their name is set; does nothing here.
   */
  public void setDefaults() {
  }

  /**
   * @return the format trees of this node class are written with
   */
  protected IXMLNodeFormat getXMLNodeFormat() {
    return PLAIN_FORMAT;
  }

  /**
   * @return the attribute that holds this node's id, written by writeIdAttributeOrNodeValue, or null
   */
  protected String getIdAttributeName() {
    return null;
  }

  /**
   * Writes this node's id, as an attribute or as the node value, giving it one if needed.
   *
   * @return true when the id was written as the node value
   */
  protected boolean writeIdAttributeOrNodeValue( XMLNodeWriter writer, IdentityHashMap<T, String> idMap, Set<String> usedIdSet, long[] nextId ) throws IOException {
    return false;
  }

  /**
   * Called on every node of a tree before it is written, to name children that have no name yet.
   */
  public void assignElementNamesIfNecessary() {
  }

  /**
   * @return this node and its subtree as an XML document
   */
  public String asUTFString() {
    StringWriter out = new StringWriter();
    try {
      IXMLNodeFormat format = getXMLNodeFormat();
      // Names are settled first, so the ids and the element names written all come from the final
      // names.
      assignElementNames();
      IdentityHashMap<T, String> idMap = new IdentityHashMap<T, String>();
      Set<String> usedIdSet = new HashSet<String>();
      // A one-element array so every node's call advances the same counter.
      long[] nextId = { 0 };
      // First pass: give every node its id, so a reference to a node written later is written with
      // that node's id. The id writes go into a dummy element of a discarded document.
      XMLNodeWriter idWriter = new XMLNodeWriter( CharStreams.nullWriter(), format, false, false );
      idWriter.startElement( new QName( "ids" ), null, false );
      assignIds( idWriter, idMap, usedIdSet, nextId );
      // Built only after every id is assigned, so no later id can differ from one already written.
      XMLNodeWriter writer = new XMLNodeWriter( out, format, false );
      write( writer, format, idMap, usedIdSet, nextId );
      writer.flush();
    }
    catch( IOException e ) {
      throw new RuntimeException( e );
    }
    return out.toString();
  }

  /**
   * The node name and, when known, where it starts in its document.
   */
  public String toString() {
    return getQName() + (_location == null ? "" : " at " + _location);
  }

  private void assignElementNames() {
    assignElementNamesIfNecessary();
    for( T child : getChildren() ) {
      ((AbstractXMLNode<T>) child).assignElementNames();
    }
  }

  private void assignIds( XMLNodeWriter idWriter, IdentityHashMap<T, String> idMap, Set<String> usedIdSet, long[] nextId ) throws IOException {
    writeIdAttributeOrNodeValue( idWriter, idMap, usedIdSet, nextId );
    for( T child : getChildren() ) {
      ((AbstractXMLNode<T>) child).assignIds( idWriter, idMap, usedIdSet, nextId );
    }
  }

  private void write( XMLNodeWriter writer, IXMLNodeFormat format, IdentityHashMap<T, String> idMap, Set<String> usedIdSet, long[] nextId ) throws IOException {
    writer.startElement( getQName(), _comment, _commented );
    String idAttributeName = getIdAttributeName();
    boolean wroteValue = false;
    // An id attribute goes first; an id that is the node value can only follow the attributes.
    if( idAttributeName != null ) {
      wroteValue = writeIdAttributeOrNodeValue( writer, idMap, usedIdSet, nextId );
    }
    Map<String, Object> attributes = getAttributesInternal().getDelegate();
    List<String> names = new ArrayList<String>( attributes.keySet() );
    format.sortAttributes( getQName(), names );
    for( String name : names ) {
      // The id attribute was written by writeIdAttributeOrNodeValue above.
      if( !name.equals( idAttributeName ) ) {
        // toText with idMap writes each referenced node as its assigned id; a QName value gets its
        // prefix declared first.
        writer.printAttribute( name, XMLNodeAttributeMap.toText( declareNamespace( writer, attributes.get( name ) ), idMap ) );
      }
    }
    if( idAttributeName == null ) {
      wroteValue = writeIdAttributeOrNodeValue( writer, idMap, usedIdSet, nextId );
    }
    // Resolved before the children are written, so a QName value's namespace is declared on this
    // element, not on a child.
    Object value = wroteValue ? null : declareNamespace( writer, getNodeValueObject() );
    for( T child : getChildren() ) {
      ((AbstractXMLNode<T>) child).write( writer, format, idMap, usedIdSet, nextId );
    }
    if( value != null ) {
      // Text is written after the child elements.
      writer.addValue( XMLNodeAttributeMap.toText( value, idMap ) );
    }
    writer.endElement( _commented );
  }

  /**
   * Declares the namespace of a QName value on the element being written and returns the QName
   * with the prefix bound there; a QName without a prefix gets one, never the default namespace.
   * Any other value is returned as it is.
   */
  private static Object declareNamespace( XMLNodeWriter writer, Object value ) throws IOException {
    if( !(value instanceof QName) || ((QName) value).getNamespaceURI().length() == 0 ) {
      return value;
    }
    QName qname = (QName) value;
    // "ns0" keeps a prefix-less QName out of the default namespace; addNamespace may bind another
    // prefix, and that one is used, e.g. {urn:a}b may become "ns1:b".
    String prefix = qname.getPrefix().length() == 0 ? "ns0" : qname.getPrefix();
    return new QName( qname.getNamespaceURI(), qname.getLocalPart(), writer.addNamespace( prefix, qname.getNamespaceURI() ) );
  }

  // IXMLNodeParserCallbacks

  public void setNamespaceMap( Map<String, String> namespacePrefixToURIMap ) {
    _namespacePrefixToURIMap = namespacePrefixToURIMap;
  }

  public void parseSetLocation( FileNameAndLineNumber location ) {
    _location = location;
  }

  /**
   * Stores every attribute under its raw name, namespace declarations included.
   */
  public void parseInitFromNameAndAttributes( QName qname, Attributes attributes, boolean intern ) {
    setQName( qname );
    for( int i = 0; i < attributes.getLength(); i++ ) {
      String name = attributes.getQName( i );
      String value = attributes.getValue( i );
      if( intern ) {
        // Repeated names and values then share one string instance.
        name = StringCache.get( name );
        value = StringCache.get( value );
      }
      getMutableAttributes().getDelegate().put( name, value );
    }
  }

  public void parseAddChild( IXMLNodeParserCallbacks child ) {
    // The child must be of this tree's node class; nothing here checks it against T.
    addChild( (T) child );
  }

  public void parseAddCommentedChild( IXMLNodeParserCallbacks child ) {
    ((AbstractXMLNode<?>) child)._commented = true;
    parseAddChild( child );
  }

  public void parseSetParent( IXMLNodeParserCallbacks parent ) {
    _parent = (T) parent;
  }

  public void parseSetText( String text ) {
    setText( text );
  }

  public void parseNodeEnded() {
  }

  /**
   * Double quotes, stored attribute order, no wrapping and no added line breaks.
   */
  private static final IXMLNodeFormat PLAIN_FORMAT = new IXMLNodeFormat() {
    public boolean isAttributePerLine() {
      return false;
    }

    public boolean isNewLinePerTopLevelElement() {
      return false;
    }

    /**
     * Keeps the document order.
     */
    public void sortAttributes( QName qName, List<String> attributeNames ) {
    }

    public int getCommentLineBreak() {
      // -1: comments are never wrapped.
      return -1;
    }

    public boolean isNewLinesForValue() {
      return false;
    }

    public boolean isUseDoubleQuotes() {
      return true;
    }

    public boolean isUseCDATAForNodeContents() {
      return false;
    }
  };
}
