/*
 * Test that reports whether a given read-only XML node is accepted.
 */
package gw.xml;

public interface XMLNodePredicate<T extends IReadOnlyXMLNode> {
  public boolean accept( T node );
}
