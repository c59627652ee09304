/*
 * A read-only node that also reports a string node ID.
 */
package gw.xml.xsd;

import gw.xml.IReadOnlyXMLNode;

public interface IXMLNodeWithID<T extends IReadOnlyXMLNode<T>> extends IReadOnlyXMLNode<T>
{

  public String getNodeID();
}
