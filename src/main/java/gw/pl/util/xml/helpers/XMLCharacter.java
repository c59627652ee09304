/*
 * Serializes a Character through the codec's char attribute calls, using the attribute name Char
 * in both directions.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLCharacter implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLCharacter";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readCharAttribute("Char");
  }

  /**
   * Unboxing with charValue throws NullPointerException when obj is null.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeCharAttribute("Char", ((Character) obj).charValue());
  }

}
