/*
 * Round-trips BigInteger values through the XML codec as one attribute named BigInteger, and read
 * and write must use the same name to match.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;
import java.math.BigInteger;

public class XMLBigInteger implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLBigInteger";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readBigIntegerAttribute("BigInteger");
  }

  /**
   * The cast requires obj to be a BigInteger, and other types throw ClassCastException before
   * anything is written.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeBigIntegerAttribute("BigInteger", (BigInteger) obj);
  }

}
