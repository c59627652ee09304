package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.xml.xsd.info.XSDNodeTypeInfo;

/**
 * A type made from an XSD type, whose instances are XSDBasedXMLNode.
 */
public interface IXmlNodeTypeFromXsd extends IType {
  /**
   * The XSD type info this type was made from.
   */
  XSDNodeTypeInfo getElementInfo();

  XMLNodeIntrinsicTypeInfoFromXSD getTypeInfo();
}
