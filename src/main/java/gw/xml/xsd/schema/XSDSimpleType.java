package gw.xml.xsd.schema;

import gw.util.GosuClassUtil;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;

import javax.xml.namespace.QName;

/**
 * A simple type; its type name is set from outside through setTypeName.
 */
public class XSDSimpleType extends XSDXMLNode implements IXSDType {
  private String _typeName;

  public String getTypeName() {
    return _typeName;
  }

  public void setTypeName(String typeName) {
    _typeName = typeName;
  }

  /**
   * Makes sure there is a value, follows the restriction, and gives a type with enumeration
   * options the wrapper of its enumeration type (enums package + simple name + suffix).
   */
  public void populateTypeInfo(XSDNodeTypeInfo info, XSDSchemaIndex index, String targetNamespace) {
    if (info.getValueInfo() == null) {
      // The value info is named after this type only when none exists yet.
      info.setValueInfo(new XSDNodeValueInfo(_typeName));
    }
    XSDRestriction restriction = getChildElement(XSDRestriction.class);
    // A restriction without a base attribute goes through populateType instead.
    if (restriction != null && restriction.getBase() != null) {
      restriction.restrictValueInfoFromSimpleType(info, index, targetNamespace);
    }
    else {
      populateType(info, index);
    }
    // The enum wrapper replaces whatever wrapper the restriction set; "a.b.Color" with package
    // "x.enums" and suffix "_Enum" gives "x.enums.Color_Enum".
    if (!info.getValueInfo().getEnumerationOptions().isEmpty()) {
      info.getValueInfo().setTypeWrapper(XSDBuiltInTypeFactory.createEnumTypeWrapper(
          index.getEnumsPackageName() + "." + GosuClassUtil.getNameNoPackage(_typeName) + index.getEnumsSuffix()));
    }
  }

  /**
   * Walks the restriction chain; a union or a list has a string value.
   */
  public void populateType(XSDNodeTypeInfo info, XSDSchemaIndex index) {
    XSDRestriction restriction = getChildElement(XSDRestriction.class);
    if (restriction != null) {
      restriction.restrictSimpleType(info, index);
    }
    else {
      info.getValueInfo().setBaseType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
    }
  }
}
