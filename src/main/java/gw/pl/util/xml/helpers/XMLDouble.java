/*
 * Writes a Double as a primitive double attribute named Double and boxes the parsed primitive
 * again on read.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLDouble implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLDouble";

  public String getXSIType() {
    return XSI_TYPE;
  }

  /**
   * The primitive result is wrapped in a new Double, so this read never returns null.
   */
  public Object read(XMLCodec inXML) throws IOException {
    return new Double(inXML.readDoubleAttribute("Double"));
  }

  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeDoubleAttribute("Double", ((Double) obj).doubleValue());
  }

}
