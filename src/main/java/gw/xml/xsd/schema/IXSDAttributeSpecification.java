package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

/**
 * An attribute or an attribute group of a type.
 */
public interface IXSDAttributeSpecification {
  /**
   * Adds the attributes this node declares or references to info.
   */
  void addAttributes(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace);
}
