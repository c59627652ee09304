/*
 * Maps a Boolean to and from one XML attribute named Boolean, and read returns whatever the codec
 * parses from that attribute.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLBoolean implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLBoolean";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readBooleanAttribute("Boolean");
  }

  /**
   * Unboxing means a null obj throws NullPointerException instead of writing anything.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeBooleanAttribute("Boolean", ((Boolean) obj).booleanValue());
  }

}
