package gw.xml.xsd.schema;

/**
 * An xsd:union; XSDNodeFactory keeps everything below it as plain XSDXMLNode.
 */
public class XSDUnion extends XSDXMLNode {
}
