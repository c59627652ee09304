/*
 * Hands AWT Color values to the codec's color attribute support, storing and reading them under
 * the attribute name Color.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.awt.Color;
import java.io.IOException;

public class XMLColor implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLColor";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readColorAttribute("Color");
  }

  /**
   * Requires obj to be a java.awt.Color, and the cast rejects anything else with
   * ClassCastException.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeColorAttribute("Color", (Color) obj);
  }

}
