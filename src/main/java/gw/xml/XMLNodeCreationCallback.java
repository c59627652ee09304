package gw.xml;

/**
 * Told of each node once the parser has read its end tag.
 */
public interface XMLNodeCreationCallback {
  /**
   * Called once per node, after its end tag, so its children have all been added.
   */
  void nodeCreated( IXMLNodeParserCallbacks node );
}
