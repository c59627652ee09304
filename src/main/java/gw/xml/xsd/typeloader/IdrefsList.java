package gw.xml.xsd.typeloader;

import gw.xml.xsd.IXMLNodeWithID;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored value of an IDREFS attribute or node value: the referenced nodes, whose string form
 * is their ids separated by spaces.
 */
public class IdrefsList extends ArrayList<IXMLNodeWithID> {

  public IdrefsList( int initialCapacity ) {
    super( initialCapacity );
  }

  /**
   * Elements are not checked here; each must be an IXMLNodeWithID when toString reads it.
   */
  public IdrefsList( List nodes ) {
    super( nodes );
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for( IXMLNodeWithID node : this ) {
      // Ids "a" and "b" give "a b"; an empty list gives "".
      if( sb.length() > 0 ) {
        sb.append( ' ' );
      }
      sb.append( node.getNodeID() );
    }
    return sb.toString();
  }
}
