package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDTypeInfoHelper;
import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import javax.xml.namespace.QName;

/**
 * One attribute of a node type: its raw name (the key of the node's attribute map), its wrapper,
 * its XSD base type and its default value in lexical form (null when it has none).
 */
public class XSDAttributeInfo {
  /**
   * The raw name keys XSDNodeTypeInfo's attribute map, so a later attribute with the same raw name
   * replaces an earlier one.
   */
  private String _name;
  private XSDTypeWrapper _typeWrapper;
  private QName _baseType;
  private String _defaultValue;

  public XSDAttributeInfo(String name, XSDTypeWrapper typeWrapper, QName baseType, String defaultValue) {
    _name = name;
    _typeWrapper = typeWrapper;
    _baseType = baseType;
    _defaultValue = defaultValue;
  }

  public String getName() {
    return _name;
  }

  /**
   * Normalized on each call, so it may differ from the raw name.
   */
  public String getPropertyName() {
    return XSDTypeInfoHelper.normalizePropertyName(_name);
  }

  public XSDTypeWrapper getTypeWrapper() {
    return _typeWrapper;
  }

  public QName getBaseType() {
    return _baseType;
  }

  /**
   * The default value is kept in lexical form; the wrapper does not convert it here.
   */
  public String getDefaultValue() {
    return _defaultValue;
  }
}
