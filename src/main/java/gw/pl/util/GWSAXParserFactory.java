package gw.pl.util;

import javax.xml.parsers.SAXParserFactory;

/**
 * Creates the SAX parser factories the XML readers use: not namespace-aware (the node handler reads
 * xmlns attributes and prefixes itself) and not validating.
 */
public class GWSAXParserFactory {
  public static SAXParserFactory newInstance() {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // With namespaces off, element and attribute names arrive as the qualified "prefix:local"
    // strings.
    factory.setNamespaceAware(false);
    factory.setValidating(false);
    return factory;
  }
}
