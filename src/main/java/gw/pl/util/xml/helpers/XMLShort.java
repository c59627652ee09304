/*
 * Maps Short values onto a short attribute named Short, using the same codec calls that XMLByte
 * uses under the name Byte.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLShort implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLShort";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    // The primitive short is boxed into a new Short, so the result is never null.
    return new Short(inXML.readShortAttribute("Short"));
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeShortAttribute("Short", ((Short) obj).shortValue());
  }

}
