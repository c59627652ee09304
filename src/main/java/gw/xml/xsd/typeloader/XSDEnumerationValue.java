/*
 * A single enumeration constant, identified by its code and its owning enum type. It has no
 * ordinal, and it is its own value.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.gs.IGosuObject;

public class XSDEnumerationValue implements IEnumValue, IGosuObject {

  private String _code;
  private IXsdEnumerationType _type;

  public XSDEnumerationValue(String code, IXsdEnumerationType type) {
    _code = code;
    _type = type;
  }

  public String getCode() {
    return _code;
  }

  public Object getValue() {
    // The value stands for itself, so the wrapper and the value are the same object.
    return this;
  }

  public int getOrdinal() {
    // Every value has ordinal -1, because no position is tracked.
    return -1;
  }

  public String getDisplayName() {
    return getCode();
  }

  public String toString() {
    return _code;
  }

  public IType getIntrinsicType() {
    return _type;
  }

  public boolean equals(Object obj) {
    if (obj instanceof XSDEnumerationValue) {
      XSDEnumerationValue other = (XSDEnumerationValue) obj;
      // Two values are equal when their codes match and their types have the same name, even if
      // the type objects differ.
      return _code.equals(other._code) && _type.getName().equals(other.getIntrinsicType().getName());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Combines the same two parts that equals compares, so equal values hash the same.
    return 31 * _code.hashCode() + _type.getName().hashCode();
  }
}
