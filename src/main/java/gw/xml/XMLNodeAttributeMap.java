package gw.xml;

import gw.xml.xsd.IXMLNodeWithID;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The attributes of a node by raw name ("xsi:nil", "xmlns:a"), read as strings. The delegate holds
 * the stored objects in document order: strings, or for typed nodes referenced nodes, lists of them
 * and QNames.
 */
public class XMLNodeAttributeMap extends AbstractMap<String, String> {
  /**
   * May be the shared unmodifiable empty map of AbstractXMLNode.
   */
  private final Map<String, Object> _delegate;

  public XMLNodeAttributeMap() {
    this( new LinkedHashMap<String, Object>() );
  }

  XMLNodeAttributeMap( Map<String, Object> delegate ) {
    _delegate = delegate;
  }

  public Map<String, Object> getDelegate() {
    return _delegate;
  }

  public String get( Object key ) {
    // Converted on every read; absent and null values both give null.
    return toText( _delegate.get( key ), null );
  }

  public Set<Entry<String, String>> entrySet() {
    // A fresh snapshot per call: entries are immutable, and changes go through getDelegate, since
    // AbstractMap's put is unsupported.
    Set<Entry<String, String>> entries = new LinkedHashSet<Entry<String, String>>();
    for( Entry<String, Object> entry : _delegate.entrySet() ) {
      entries.add( new SimpleImmutableEntry<String, String>( entry.getKey(), toText( entry.getValue(), null ) ) );
    }
    return entries;
  }

  /**
   * The string form of a stored attribute or node value: a node as its id (the one in ids when ids
   * has it), a list as its items joined by spaces, a QName as "prefix:local".
   */
  static String toText( Object value, Map<?, String> ids ) {
    if( value == null || value instanceof String ) {
      return (String) value;
    }
    if( value instanceof IXMLNodeWithID ) {
      // An id from ids wins, so a reference matches the id assigned in asUTFString's first pass.
      return ids != null && ids.containsKey( value ) ? ids.get( value ) : ((IXMLNodeWithID) value).getNodeID();
    }
    if( value instanceof List ) {
      StringBuilder text = new StringBuilder();
      for( Object item : (List) value ) {
        // For example a list of "a" and "b" gives "a b"; an empty list gives "".
        if( text.length() > 0 ) {
          text.append( ' ' );
        }
        text.append( toText( item, ids ) );
      }
      return text.toString();
    }
    if( value instanceof QName ) {
      return XMLUtilities.qnameToString( (QName) value );
    }
    // Any other object is written with toString.
    return value.toString();
  }
}
