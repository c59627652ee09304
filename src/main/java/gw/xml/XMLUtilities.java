/*
 * Static helpers that hand qualified-name splitting, formatting and resolution to XmlUtil, plus a
 * constant for the XML Schema string type.
 */
package gw.xml;

import gw.internal.xml.XmlUtil;

import java.util.Map;

import javax.xml.namespace.QName;

public class XMLUtilities
{

  /**
   * Carries the prefix "xsd", but QName equality compares only namespace URI and local part.
   */
  public static final QName QNAME_XSD_STRING = new QName( "http://www.w3.org/2001/XMLSchema", "string", "xsd" );

  public static String[] splitQName( String qualifiedName )
  {
    return XmlUtil.splitQName( qualifiedName );
  }

  public static String qnameToString( QName qName )
  {
    return XmlUtil.qnameToString(qName);
  }

  public static QName stringToQName( String qualifiedName, Map<String, String> namespaces )
  {
    return XmlUtil.stringToQName( qualifiedName, namespaces);
  }
}
