/*
 * Serializes java.awt.Rectangle values by delegating to readRectangle and writeRectangle, so the
 * XML layout is set by the codec.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.awt.Rectangle;
import java.io.IOException;

public class XMLRectangle implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLRectangle";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readRectangle();
  }

  /**
   * The cast rejects any object that is not a Rectangle before the codec is reached.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeRectangle((Rectangle) obj);
  }

}
