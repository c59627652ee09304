package gw.xml.xsd.schema;

/**
 * An xsd:appinfo; its content is its text.
 */
public class XSDAppinfo extends XSDXMLNode {
}
