package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

/**
 * A complex or simple type of a schema. Its fully qualified type name is given by the schema
 * index, since a node does not know its package.
 */
public interface IXSDType {
  String getTypeName();

  void setTypeName(String typeName);

  /**
   * Fills info for the type named by getTypeName, resolving references through index.
   */
  void populateTypeInfo(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace);
}
