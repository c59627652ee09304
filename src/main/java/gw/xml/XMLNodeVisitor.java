/*
 * Callback that receives read-only XML nodes one at a time through visit.
 */
package gw.xml;

public interface XMLNodeVisitor<T extends IReadOnlyXMLNode> {
  public void visit( T node );
}
