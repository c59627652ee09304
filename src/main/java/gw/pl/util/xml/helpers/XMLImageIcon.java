/*
 * Serializes Swing ImageIcon objects by delegating both directions to the codec's image icon
 * calls.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

import javax.swing.ImageIcon;

public class XMLImageIcon implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLImageIcon";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readImageIcon();
  }

  /**
   * The cast rejects any object that is not an ImageIcon, including other Icon implementations,
   * with ClassCastException.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeImageIcon((ImageIcon) obj);
  }

}
