package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.gs.IGosuObject;

/**
 * Enumeration value identified by its code. getValue returns the object itself, and the ordinal is
 * always -1.
 */
public class XSDEnumerationValue implements IEnumValue, IGosuObject {

  private String _value;
  private IXsdEnumerationType _type;

  public XSDEnumerationValue(String value, IXsdEnumerationType type) {
    _value = value;
    _type = type;
  }

  public String getCode() {
    return _value;
  }

  public Object getValue() {
    return this;
  }

  public int getOrdinal() {
    return -1;
  }

  public String getDisplayName() {
    return getCode();
  }

  public String toString() {
    return _value;
  }

  public IType getIntrinsicType() {
    return _type;
  }

  /**
   * Equality compares the code and the owning type's name, so values held by different type
   * instances with the same name are equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof XSDEnumerationValue) {
      XSDEnumerationValue otherType = (XSDEnumerationValue) obj;
      return _value.equals(otherType._value) && _type.getName().equals(otherType.getIntrinsicType().getName());
    } else {
      return false;
    }
  }

  public int hashCode() {
    return 31 * _value.hashCode() + _type.getName().hashCode();
  }
}
