/*
 * Registers each enumeration instance under its concrete class and XML string when it is
 * constructed. fromXMLString maps a class and XML value back to that instance. It returns null
 * when the class has no instances or the value is unknown. A later instance with the same key
 * replaces the earlier one.
 */
package gw.pl.util.webservices;

import java.util.HashMap;
import java.util.Map;

public abstract class GWEnumeration implements GWRemotable {

  /**
   * A shared HashMap, read and written under its own lock.
   */
  private static Map<Class<? extends GWEnumeration>, Map<String, GWEnumeration>> _enumMap = new HashMap<Class<? extends GWEnumeration>, Map<String, GWEnumeration>>();

  protected GWEnumeration(String keyAsXMLString) {
    synchronized (_enumMap) {
      Map<String, GWEnumeration> classMap = _enumMap.get(getClass());
      if (classMap == null) {
        classMap = new HashMap<String, GWEnumeration>();
        _enumMap.put(getClass(), classMap);
      }
      classMap.put(keyAsXMLString, this);
    }
  }

  public abstract String toXMLString();

  public static GWEnumeration fromXMLString(Class<? extends GWEnumeration> klass, String xmlValue) {
    synchronized (_enumMap) {
      Map<String, GWEnumeration> classMap = _enumMap.get(klass);
      return classMap == null ? null : classMap.get(xmlValue);
    }
  }

}
