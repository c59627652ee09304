package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;

import javax.xml.namespace.QName;

/**
 * The extension or restriction of a complexContent or simpleContent.
 */
public interface IXSDExtensionOrRestriction {
  QName getBase();

  void addDefinitions(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace);

  /**
   * XSDSimpleContent calls this after addDefinitions, on the value info it made.
   */
  void restrictType(XSDNodeValueInfo info);
}
