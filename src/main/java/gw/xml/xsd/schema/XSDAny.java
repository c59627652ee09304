package gw.xml.xsd.schema;

/**
 * An xsd:any wildcard; groupings skip it.
 */
public class XSDAny extends XSDXMLNode {
}
