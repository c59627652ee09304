/*
 * Stores an Integer in one int attribute named Integer and boxes the parsed int back into a new
 * Integer on read.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLInteger implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLInteger";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return new Integer(inXML.readIntAttribute("Integer"));
  }

  /**
   * intValue unboxes, so a null obj throws NullPointerException and nothing is written.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeIntAttribute("Integer", ((Integer) obj).intValue());
  }

}
