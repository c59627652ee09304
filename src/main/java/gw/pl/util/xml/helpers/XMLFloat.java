/*
 * Converts Float values to and from a float attribute named Float, unboxing on write and boxing a
 * new Float on read.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLFloat implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLFloat";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return new Float(inXML.readFloatAttribute("Float"));
  }

  /**
   * floatValue unboxes obj, so a null or non-Float obj throws before the codec is called.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeFloatAttribute("Float", ((Float) obj).floatValue());
  }

}
