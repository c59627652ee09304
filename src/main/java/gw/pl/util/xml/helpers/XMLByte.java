/*
 * Stores a Byte as a short-valued attribute named Byte, using the codec's short attribute calls in
 * both directions.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLByte implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLByte";

  public String getXSIType() {
    return XSI_TYPE;
  }

  /**
   * The short that is read is narrowed to byte, which keeps only its low eight bits, so a stored
   * 300 comes back as 44.
   */
  public Object read(XMLCodec inXML) throws IOException {
    return new Byte((byte) inXML.readShortAttribute("Byte"));
  }

  /**
   * shortValue sign-extends, so a byte of -1 is written as -1 and narrows back unchanged on read.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeShortAttribute("Byte", ((Byte) obj).shortValue());
  }

}
