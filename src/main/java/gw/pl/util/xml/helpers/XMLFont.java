/*
 * Passes java.awt.Font objects to the codec's font read and write calls, and chooses no attribute
 * name here.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.awt.Font;
import java.io.IOException;

public class XMLFont implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLFont";

  public String getXSIType() {
    return XSI_TYPE;
  }

  /**
   * readFont is given null for its single argument, and what that argument controls is decided
   * inside the codec.
   */
  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readFont(null);
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeFont((Font) obj);
  }

}
