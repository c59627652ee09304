package gw.xml.xsd.schema;

/**
 * An xsd:documentation; its content is its text.
 */
public class XSDDocumentation extends XSDXMLNode {
}
