/*
 * Delegates a java.awt.Dimension wholly to the codec's dimension read and write calls.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.awt.Dimension;
import java.io.IOException;

public class XMLDimension implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLDimension";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readDimension();
  }

  /**
   * No attribute name is passed, so the stored form is decided inside the codec, and obj must be a
   * Dimension to pass the cast.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeDimension((Dimension) obj);
  }

}
