/*
 * Delegates whole Hashtable values to the codec, so how keys and entries are encoded depends on
 * readHashtable and writeHashtable.
 */
package gw.pl.util.xml.helpers;

import gw.pl.util.xml.IXMLSerializable;
import gw.pl.util.xml.XMLCodec;

import java.io.IOException;
import java.util.Hashtable;

public class XMLHashtable implements IXMLSerializable {

  public static final String XSI_TYPE = "XMLHashtable";

  public String getXSIType() {
    return XSI_TYPE;
  }

  public Object read(XMLCodec inXML) throws IOException {
    return inXML.readHashtable();
  }

  /**
   * The raw Hashtable cast checks only the outer type, and entry types are not checked here.
   */
  public void write(XMLCodec outXML, Object obj) throws IOException {
    outXML.writeHashtable((Hashtable) obj);
  }

}
