/*
 * Adapts BigDecimal values to the XML codec, storing each one in a single attribute named
 * BigDecimal and reading it back under that same name.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;
import java.math.BigDecimal;

public class XMLBigDecimal implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLBigDecimal";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readBigDecimalAttribute("BigDecimal");
  }

  /**
   * The cast requires a BigDecimal, and any other type throws ClassCastException before the codec
   * is called.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeBigDecimalAttribute("BigDecimal", (BigDecimal) obj);
  }

}
