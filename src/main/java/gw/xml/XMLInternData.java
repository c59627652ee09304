package gw.xml;

/**
 * Implemented by node factories whose nodes should share the strings of names and attributes.
 */
public interface XMLInternData {
  /**
   * parseInitFromNameAndAttributes does its interning through StringCache.
   */
  boolean shouldIntern();
}
