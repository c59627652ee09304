package gw.internal.xml;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Conversions between qualified names as written in XML ("prefix:local") and QNames.
 */
public class XmlUtil {

  /**
   * @return {prefix, local part}; the prefix is "" for an unprefixed name
   */
  public static String[] splitQName( String qualifiedName ) {
    // Splits at the first colon only, so "a:b:c" gives {"a", "b:c"}.
    int colon = qualifiedName.indexOf( ':' );
    if( colon < 0 ) {
      return new String[]{ "", qualifiedName };
    }
    return new String[]{ qualifiedName.substring( 0, colon ), qualifiedName.substring( colon + 1 ) };
  }

  /**
   * @return "prefix:local", or "local" when the QName has no prefix
   */
  public static String qnameToString( QName qName ) {
    String prefix = qName.getPrefix();
    // An empty prefix means no prefix, so no leading colon is written.
    return prefix.length() == 0 ? qName.getLocalPart() : prefix + ":" + qName.getLocalPart();
  }

  /**
   * Looks the prefix up in prefixToUri; an unprefixed name takes the "" entry. A prefix that is not
   * bound gives the empty namespace.
   */
  public static QName stringToQName( String qualifiedName, Map<String, String> prefixToUri ) {
    String[] parts = splitQName( qualifiedName );
    // get returns null for an unbound prefix, and QName turns a null URI into the empty namespace.
    return new QName( prefixToUri.get( parts[0] ), parts[1], parts[0] );
  }
}
