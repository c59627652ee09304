package gw.xml.xsd.typewrapper;

/**
 * NMTOKEN: surrounding whitespace is dropped.
 */
public class NMTokenTypeWrapper extends StringTypeWrapper {

  public Object fromStorage( Object stored ) {
    // Only the ends are trimmed. Writing is inherited, so values are written as given.
    return stored.toString().trim();
  }
}
