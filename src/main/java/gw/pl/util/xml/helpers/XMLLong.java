/*
 * Round-trips Long values as a long attribute named Long, unboxing on write and boxing a new Long
 * on read.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;

public class XMLLong implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLLong";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return new Long(inXML.readLongAttribute("Long"));
  }

  /**
   * obj must be exactly a Long, so an Integer fails this cast even though it is numeric.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeLongAttribute("Long", ((Long) obj).longValue());
  }

}
