package gw.xml.xsd.info;

import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The model of one XSD type: its simple value, its grouping of child elements and its
 * attributes. The element name is set only for the anonymous type of an element.
 */
public class XSDNodeTypeInfo {
  private String _typeName;
  private QName _elementName;
  private XSDNodeValueInfo _valueInfo;
  private XSDGroupingInfo _grouping;
  private Map<String, XSDAttributeInfo> _attributes = new LinkedHashMap<String, XSDAttributeInfo>();

  public XSDNodeTypeInfo(String typeName) {
    _typeName = typeName;
  }

  public String getTypeName() {
    return _typeName;
  }

  public QName getElementName() {
    return _elementName;
  }

  public void setElementName(QName elementName) {
    _elementName = elementName;
  }

  public XSDNodeValueInfo getValueInfo() {
    return _valueInfo;
  }

  public void setValueInfo(XSDNodeValueInfo valueInfo) {
    _valueInfo = valueInfo;
  }

  public boolean hasValue() {
    return _valueInfo != null;
  }

  public XSDGroupingInfo getGrouping() {
    return _grouping;
  }

  public void setGrouping(XSDGroupingInfo grouping) {
    _grouping = grouping;
  }

  /**
   * An extension's grouping follows the base's: its children are appended when both are single
   * sequences, else both become the children of a new sequence.
   */
  public void mergeGrouping(XSDGroupingInfo grouping, String targetNamespace) {
    // A base grouping must be set; with none, this throws.
    if (_grouping.getDelegate() instanceof XSDSequenceInfo && _grouping.getMaxOccurs() == 1
        && grouping.getDelegate() instanceof XSDSequenceInfo && grouping.getMaxOccurs() == 1) {
      // addChild gives the extension's children indexes after the base's.
      for (IXSDChildElementInfo child : grouping.getChildren()) {
        _grouping.addChild(child);
      }
    }
    else {
      // The new sequence has two slots: the base grouping at index 0 and the extension's at index
      // 1.
      XSDGroupingInfo merged = new XSDGroupingInfo(new XSDSequenceInfo(targetNamespace));
      merged.addChild(_grouping);
      merged.addChild(grouping);
      _grouping = merged;
    }
  }

  /**
   * Never null. An attribute of the same name as an earlier one (a restriction's) replaces it.
   */
  public Collection<XSDAttributeInfo> getAttributes() {
    return _attributes.values();
  }

  public void addAttribute(XSDAttributeInfo attribute) {
    // A replaced attribute keeps the map position of the one it replaces.
    _attributes.put(attribute.getName(), attribute);
  }

  public boolean hasID() {
    // An id can come from an attribute or from a simple value whose base type is xsd:ID.
    return getIDAttributeName() != null || (_valueInfo != null && XSDTypeLoaderBase.ID_TYPE.equals(_valueInfo.getBaseType()));
  }

  /**
   * The name of the attribute of type xsd:ID; null when there is none, as when the value itself
   * is the id.
   */
  public String getIDAttributeName() {
    // If several attributes are of type xsd:ID, the first in declaration order wins.
    for (XSDAttributeInfo attribute : _attributes.values()) {
      if (XSDTypeLoaderBase.ID_TYPE.equals(attribute.getBaseType())) {
        return attribute.getName();
      }
    }
    return null;
  }
}
