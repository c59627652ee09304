/*
 * Holds an XML element that may carry an XSD type, and finishes it after parsing. When the root
 * ends, topLevelNodeFinished walks the whole tree. Each node divides its children into the
 * grouping's nested list, converts QName text and attributes, records itself in an id map if its
 * type has an ID, and queues IDREF and IDREFS values in a reference map. The root then resolves
 * each queued id to the node holding it, or to a new BrokenIDREF node, and stores node objects in
 * place of the strings. On write, nodes marked as referenced are given a unique id, generated if
 * needed.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.gs.IGosuObject;
import gw.util.Pair;
import gw.xml.AbstractXMLNode;
import gw.xml.IXMLNode;
import gw.xml.IXMLNodeParserCallbacks;
import gw.xml.XMLNodeAttributeMap;
import gw.xml.XMLNodeWriter;
import gw.xml.XMLUtilities;
import gw.xml.xsd.IXMLNodeWithID;
import gw.xml.xsd.info.IXSDChildElementInfo;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.ParsedNodeList;
import gw.xml.xsd.info.XSDAttributeInfo;
import gw.xml.xsd.info.XSDChoiceInfo;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typewrapper.IDREFSTypeWrapper;
import gw.xml.xsd.typewrapper.IDREFTypeWrapper;
import gw.xml.xsd.typewrapper.QNameTypeWrapper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Represents an XML Instance with a known type.
 */
public class XSDBasedXMLNode
  extends AbstractXMLNode<XSDBasedXMLNode>
  implements IGosuObject, IXMLNodeWithID<XSDBasedXMLNode> {
  private IXmlNodeTypeFromXsd _type;
  private ParsedNodeList<XSDBasedXMLNode> _dividedChildren;
  /**
   * Set once some value or list value points at this node; on write it forces an id to be produced
   * for it.
   */
  private boolean _hasReferences = false;

  public XSDBasedXMLNode( IXmlNodeTypeFromXsd type ) {
    _type = type;
  }

  public XSDBasedXMLNode( QName elementName ) {
    super( elementName );
  }

  public XSDBasedXMLNode() {
    super();
  }

  /**
   * True only for a typed node whose grouping delegates to a choice with maxOccurs 1; in that case
   * assignElementNamesIfNecessary reads the real child list from item 0 of the divided children.
   */
  public boolean hasRootChoice() {
    return _type != null && _type.getElementInfo().getGrouping() != null && _type.getElementInfo().getGrouping().getDelegate() instanceof XSDChoiceInfo && _type.getElementInfo().getGrouping().getMaxOccurs() == 1;
  }

  public void setType( IXmlNodeTypeFromXsd type ) {
    _type = type;
  }
  public IXmlNodeTypeFromXsd getType() {
    return _type;
  }

  public void parseAddChild( IXMLNodeParserCallbacks child ) {
    // The parent link is set before the child joins the flat child list.
    child.parseSetParent( this );
    getChildren().add( (XSDBasedXMLNode) child );
  }

  public void topLevelNodeFinished( Map<String, XSDBasedXMLNode> idMap, Map<Pair<XSDBasedXMLNode, String>, Object> idRefMap ) {
    // Dividing first means the recursion at the end iterates the grouping's nested list whenever
    // the type has a grouping.
    divideChildren();
    if( _type != null ) {
      XSDNodeValueInfo valueInfo = _type.getElementInfo().getValueInfo();
      if( valueInfo != null ) {
        Object refs = null;
        // An IDREF value is queued as one string and IDREFS as an array; a key whose attribute
        // name is null stands for the node's own value.
        if( valueInfo.getTypeWrapper() instanceof IDREFTypeWrapper ) {
          String value = (String) getNodeValueObject();
          if( value != null ) {
            refs = value;
          }
        }
        else if( valueInfo.getTypeWrapper() instanceof IDREFSTypeWrapper ) {
          String value = (String) getNodeValueObject();
          if( value != null ) {
            // For example "a b" gives ["a", "b"], while "a  b" with two spaces gives ["a", "",
            // "b"].
            refs = value.split( " " );
          }
        }
        else if( valueInfo.getTypeWrapper() instanceof QNameTypeWrapper ) {
          // QName text is resolved against this node's prefix-to-URI map and replaces the value
          // object immediately rather than being queued.
          setNodeValueObject( XMLUtilities.stringToQName( getText(), _namespacePrefixToURIMap ) );
        }
        if( refs != null ) {
          idRefMap.put( new Pair( this, null ), refs );
        }
      }
      if( _type.getElementInfo().hasID() ) {
        // The node's id is keyed as text; a later node with the same id overwrites an earlier one
        // in the map.
        idMap.put( getNodeID(), this );
      }

      for (XSDAttributeInfo attribute : _type.getElementInfo().getAttributes()) {
        Object refs = null;
        if (attribute.getTypeWrapper() instanceof IDREFTypeWrapper) {
          String value = getAttributeValue(attribute.getName());
          if(value != null) {
            refs = value;
          }
        }
        else if (attribute.getTypeWrapper() instanceof IDREFSTypeWrapper) {
          String value = getAttributeValue(attribute.getName());
          if(value != null) {
            refs = value.split( " " );
          }
        }
        else if( attribute.getTypeWrapper() instanceof QNameTypeWrapper) {
          String value = getAttributeValue(attribute.getName());
          if( value != null ) {
            // Like the node value, QName attributes are converted in place at once, unlike IDREF
            // attributes, which wait for the root pass.
            setAttributeValueObject(attribute.getName(), XMLUtilities.stringToQName(value, _namespacePrefixToURIMap));
          }

        }
        if( refs != null ) {
          idRefMap.put( new Pair( this, attribute.getName() ), refs );
        }
      }
    }
    // Recursion reaches every descendant, typed or not, so the two maps gather the whole document
    // before any id is resolved.
    for( XSDBasedXMLNode child : getChildren() ) {
      child.topLevelNodeFinished( idMap, idRefMap );
    }
  }

  public void parseNodeEnded() {
    super.parseNodeEnded();
    // Only the root runs the tree-wide pass, so an id may be referenced before or after the
    // element that defines it.
    if( getParent() == null ) {
      Map<String, XSDBasedXMLNode> idMap = new HashMap<String, XSDBasedXMLNode>();
      Map<Pair<XSDBasedXMLNode, String>, Object> idRefMap = new HashMap<Pair<XSDBasedXMLNode, String>, Object>();
      topLevelNodeFinished( idMap, idRefMap );

      for( Map.Entry<Pair<XSDBasedXMLNode, String>, Object> entry : idRefMap.entrySet() ) {
        XSDBasedXMLNode node = entry.getKey().getFirst();
        String attributeName = entry.getKey().getSecond();
        Object refs = entry.getValue();
        if( refs instanceof String ) {
          String idref = (String) refs;
          XSDBasedXMLNode referencedNode = idMap.get( idref );
          if( referencedNode == null ) {
            // An unknown id resolves to a new BrokenIDREF node carrying the id as its value;
            // putting it in the id map makes every later reference to that id share the same node.
            referencedNode = (XSDBasedXMLNode) TypeSystem.getByFullName( "gw.xml.xsd.xsdtypes.BrokenIDREF" ).getTypeInfo().getConstructor(new IType[0]).getConstructor().newInstance();
            referencedNode.setNodeValueObject( idref );
            idMap.put( idref, referencedNode );
          }
          if( attributeName == null ) {
            // Setting the value through setNodeValueObject marks the target as referenced, whereas
            // the attribute branch writes the delegate map directly without marking it.
            node.setNodeValueObject( referencedNode );
          }
          else {
            node.getAttributesInternal().getDelegate().put( attributeName, referencedNode );
          }
        }
        else {
          String[] idrefs = (String[]) refs;
          // The resolved nodes keep the order of the IDREFS text, with duplicates kept.
          List<IXMLNodeWithID> nodes = new IdrefsList( idrefs.length );
          for( String idref : idrefs ) {
            XSDBasedXMLNode referencedNode = idMap.get( idref );
            if( referencedNode == null ) {
              referencedNode = (XSDBasedXMLNode) TypeSystem.getByFullName( "gw.xml.xsd.xsdtypes.BrokenIDREF" ).getTypeInfo().getConstructor(new IType[0]).getConstructor().newInstance();
              referencedNode.setNodeValueObject( idref );
              idMap.put( idref, referencedNode );
            }
            nodes.add( referencedNode );
          }
          if( attributeName == null ) {
            // setNodeValueObject wraps this list again in a new IdrefsList and marks every node in
            // it as referenced.
            node.setNodeValueObject( nodes );
          }
          else {
            node.getAttributesInternal().getDelegate().put( attributeName, nodes );
          }
        }
      }
    }
  }

  public List<XSDBasedXMLNode> getChildren() {
    // Once divided, the grouping's nested list is what every caller sees, including the parse
    // recursion; before that the flat list is returned.
    if( _dividedChildren != null ) {
      return _dividedChildren;
    }
    return super.getChildren();
  }

  public ParsedNodeList getDividedChildrenDirectly() {
    return _dividedChildren;
  }

  /**
   * Returns the IType corresponding to this concrete node.
   */
  public IType getIntrinsicType() {
    // Untyped nodes report the default parameterization of IXMLNode.
    return _type == null ? TypeSystem.getDefaultParameterizedType( TypeSystem.get( IXMLNode.class ) ) : _type;
  }

  /**
   * Called after parsing and by the XSD node constructor; with a grouping, the nested list is
   * built from the flat children and the flat list is cleared, and without one the children stay
   * flat.
   */
  void divideChildren() {
    if( _type != null ) {
      XSDGroupingInfo info = _type.getTypeInfo().getElementInfo().getGrouping();
      if( info != null ) {
        _dividedChildren = info.divideChildren( getChildren() );
        clearChildren();
      }
    }
  }

  public void assignElementNamesIfNecessary() {
    if( _dividedChildren != null ) {
      NestedList childList = _dividedChildren;
      if( hasRootChoice() ) {
        // With a root choice the grouping's child lists sit inside item 0 rather than at the top
        // level.
        childList = (NestedList) _dividedChildren.getItem( 0 );
      }
      XSDGroupingInfo grouping = _type.getElementInfo().getGrouping();
      if( grouping != null ) {
        List<IXSDChildElementInfo> childInfo = grouping.getChildren();
        // Grouping child i names the elements in item i, so the divided list's items follow the
        // grouping's child order.
        for( int i = 0; i < childInfo.size(); i++ ) {
          childInfo.get( i ).assignElementNames( childList.getItem( i ) );
        }
      }
    }
  }

  public void setHasReferences() {
    _hasReferences = true;
  }

  public boolean hasReferences() {
    return _hasReferences;
  }

  /**
   * Lists are wrapped in IdrefsList. A node used as a value, or as an item of a list value, is
   * marked referenced, so it is given an id when written.
   */
  public void setNodeValueObject( Object obj ) {
    if( obj instanceof List ) {
      // Any list is wrapped in a new IdrefsList before it is stored and before its items are
      // marked.
      obj = new IdrefsList( (List) obj );
    }
    setHasReferences( obj );
    super.setNodeValueObject( obj );
  }

  /**
   * Recurses through lists so that nodes inside nested lists are marked too; any other value is
   * ignored.
   */
  private static void setHasReferences( Object obj ) {
    if( obj instanceof XSDBasedXMLNode ) {
      XSDBasedXMLNode node = (XSDBasedXMLNode) obj;
      node.setHasReferences();
    }
    else if( obj instanceof List ) {
      for( Object item : (List) obj ) {
        setHasReferences( item );
      }
    }
  }

  public void setAttributeValueObject( String attribute, Object value ) {
    XMLNodeAttributeMap attributes = getAttributesInternal();
    // The old value is read in string form before the change so it can be reported in the
    // property-change event.
    String strOldValue = attributes.get( attribute );
    String newValue;
    if( value == null ) {
      // Null removes the attribute, and the event reports null as the new value.
      removeAttributeValue( attribute );
      newValue = null;
    }
    else {
      if( value instanceof List ) {
        value = new IdrefsList( (List) value );
      }
      setHasReferences( value );

      attributes = getMutableAttributes();
      // The object itself is stored through the mutable map's delegate; reading it back through
      // get yields the string form used in the event.
      attributes.getDelegate().put( attribute, value );

      newValue = attributes.get( attribute );
    }

    firePropertyChanged( attribute, strOldValue, newValue );
  }

  public String toString() {
    return super.toString() + (getType() == null ? "" : " (Type " + getType() + ")");
  }

  protected String getIdAttributeName() {
    return _type == null ? null : _type.getElementInfo().getIDAttributeName();
  }

  /**
   * Returns true only when the id was written as the element's value. The identity map keeps one
   * id per node object for the whole write, and usedIdSet stops two nodes from sharing an id.
   */
  protected boolean writeIdAttributeOrNodeValue( XMLNodeWriter writer, IdentityHashMap<XSDBasedXMLNode, String> idMap, Set<String> usedIdSet, long[] nextId ) throws IOException {
    boolean wroteNodeValue = false;
    if( _type != null && _type.getElementInfo().hasID() ) {
      String idAttributeName = _type.getElementInfo().getIDAttributeName();
      String id = idMap.get( this );
      if( id == null ) {
        id = (idAttributeName == null) ? (String) getNodeValueObject() :
             getAttributes().get( idAttributeName );
        if( hasReferences() ) {
          // A referenced node with a missing or taken id gets a generated one: with nextId {0} and
          // ID_0 already used, the loop tries ID_0, then ID_1, leaving nextId at {2}.
          while( id == null || usedIdSet.contains( id ) ) {
            id = "ID_" + nextId[0]++;
          }
        }
        else if( usedIdSet.contains( id ) ) {
          // unreferenced node whose id is already taken: write no id
          id = null;
        }
        if( id != null ) {
          idMap.put( this, id );
          usedIdSet.add( id );
        }
      }

      if( id != null ) {
        if( idAttributeName == null ) {
          // With no id attribute name the id is the element's text, so the caller is told the node
          // value has already been written.
          writer.addValue( id );
          wroteNodeValue = true;
        }
        else {
          writer.printAttribute( idAttributeName, id );
        }
      }
    }
    return wroteNodeValue;
  }

  public String getNodeID() {
    if( _type == null ) {
      return null;
    }
    if( !_type.getElementInfo().hasID() ) {
      return null;
    }
    String idAttributeName = _type.getElementInfo().getIDAttributeName();
    // The id is read from the named attribute or, when there is no name, from the node value;
    // untyped nodes and types without an ID give null.
    return (idAttributeName == null) ? (String) getNodeValueObject() :
        getAttributeValue( idAttributeName );
  }

  public void parseSetText( String text ) {
    // Text is dropped when xsi:nil is "true", so a nil element keeps no content.
    if( text != null && !"true".equals( getAttributeValue( new QName("http://www.w3.org/2001/XMLSchema-instance", "nil") ) ) ) {
      super.parseSetText( text );
    }
  }

  public boolean isNil() {
    return "true".equals( getAttributeValue( new QName("http://www.w3.org/2001/XMLSchema-instance", "nil") ) );
  }

  public void setNil( boolean nil ) {
    // Only a change is written; turning nil off sets xsi:nil to "false" instead of removing the
    // attribute.
    if( nil != isNil() ) {
      setAttributeValue( "xsi:nil", String.valueOf( nil ) );
      // When the xsi prefix does not yet map to the XSI namespace, it is declared on this node and
      // recorded in the prefix map for later QName resolution.
      if( !"http://www.w3.org/2001/XMLSchema-instance".equals( getNamespaceURIForPrefix( "xsi" ) ) ) {
        setAttributeValue( "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance" );
        // The shared empty map cannot accept a put, so it is replaced with a new HashMap first.
        if( _namespacePrefixToURIMap == Collections.EMPTY_MAP ) {
          _namespacePrefixToURIMap = new HashMap<String, String>();
        }
        _namespacePrefixToURIMap.put( "xsi", "http://www.w3.org/2001/XMLSchema-instance" );
      }
    }
  }
}
