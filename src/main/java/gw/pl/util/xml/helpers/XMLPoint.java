/*
 * Stores java.awt.Point values by handing them whole to the codec's point read and write calls.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.awt.Point;
import java.io.IOException;

public class XMLPoint implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLPoint";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readPoint();
  }

  /**
   * The cast enforces a Point argument, and any other type throws ClassCastException.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writePoint((Point) obj);
  }

}
