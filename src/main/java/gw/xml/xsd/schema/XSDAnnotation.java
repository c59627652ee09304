package gw.xml.xsd.schema;

/**
 * An xsd:annotation; groupings skip it.
 */
public class XSDAnnotation extends XSDXMLNode {
}
