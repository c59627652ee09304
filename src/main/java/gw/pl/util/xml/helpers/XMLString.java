/*
 * Keeps a String in one attribute named String and returns whatever the codec reads for that
 * attribute, without conversion.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLString implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLString";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readStringAttribute("String");
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    // No unboxing occurs here, so a null obj passes the cast and reaches the codec as null.
    outXML.writeStringAttribute("String", (String) obj);
  }

}
