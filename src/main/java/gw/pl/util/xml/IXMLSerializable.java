package gw.pl.util.xml;

import java.io.IOException;

/**
 * An object that can be stored and retrieved in XML format.
 */
public interface IXMLSerializable {
    /**
     * The key under which this type is registered and written.
     */
    public String getXSIType();
    /**
     * Writes obj to the codec; read returns the rebuilt object.
     */
    public void write(XMLCodec outXML, Object obj) throws IOException;
    public Object read(XMLCodec inXML) throws IOException;
}
