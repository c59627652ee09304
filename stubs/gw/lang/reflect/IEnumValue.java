// Stand-in for the script runtime's gw.lang.reflect.IEnumValue: one value of an enumeration type.
package gw.lang.reflect;

public interface IEnumValue {
  String getCode();

  Object getValue();

  int getOrdinal();

  String getDisplayName();
}
