/*
 * Delegates java.util.Vector values whole to the codec, leaving element encoding to readVector and
 * writeVector.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;
import java.util.Vector;

public class XMLVector implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLVector";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readVector();
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    // The cast checks only the Vector type, and its elements are passed through unchecked.
    outXML.writeVector((Vector) obj);
  }

}
