package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The simple value of a node or an attribute type: its type wrapper, its XSD base type and the
 * facets of its restrictions.
 */
public class XSDNodeValueInfo {
  private String _fullyQualifiedTypeName;
  private XSDTypeWrapper _typeWrapper;
  private QName _baseType;
  /**
   * Options are kept in the order added, duplicates included.
   */
  private List<String> _enumerationOptions = new ArrayList<String>();
  /**
   * Stays -1, as for minLength, until a length facet sets it.
   */
  private int _maxLength = -1;
  private int _minLength = -1;
  private String _pattern;

  public XSDNodeValueInfo(String fullyQualifiedTypeName) {
    _fullyQualifiedTypeName = fullyQualifiedTypeName;
  }

  public String getFullyQualifiedTypeName() {
    return _fullyQualifiedTypeName;
  }

  public void setFullyQualifiedTypeName(String fullyQualifiedTypeName) {
    _fullyQualifiedTypeName = fullyQualifiedTypeName;
  }

  public XSDTypeWrapper getTypeWrapper() {
    return _typeWrapper;
  }

  public void setTypeWrapper(XSDTypeWrapper typeWrapper) {
    _typeWrapper = typeWrapper;
  }

  public QName getBaseType() {
    return _baseType;
  }

  /**
   * A built-in base also gives the wrapper when none is set yet, so a restriction chain ending in
   * xsd:int converts its values as ints.
   */
  public void setBaseType(QName baseType) {
    _baseType = baseType;
    // Only an unset wrapper is filled, so a wrapper set earlier, such as an enum wrapper, is kept,
    // and a second base type never replaces the wrapper derived from the first.
    if (_typeWrapper == null) {
      _typeWrapper = XSDBuiltInTypeFactory.getXSDTypeWrapperForQName(baseType);
    }
  }

  public List<String> getEnumerationOptions() {
    // Returns the live list, so callers see later additions.
    return _enumerationOptions;
  }

  public void addEnumerationOption(String option) {
    _enumerationOptions.add(option);
  }

  public void setMaxLength(int maxLength) {
    _maxLength = maxLength;
  }

  public void setMinLength(int minLength) {
    _minLength = minLength;
  }

  public void setPattern(String pattern) {
    _pattern = pattern;
  }
}
