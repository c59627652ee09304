/*
 * Lookup contract that maps a type key string to the XMLObjectSerializer registered for it.
 */
package gw.pl.util.xml;

public interface IXMLObjectSerializerRegistry {
    public XMLObjectSerializer get(String strTypeKey);
}
