// Stand-in for the script runtime's gw.lang.reflect.TypeInfoUtil: name helpers.
package gw.lang.reflect;

import gw.xml.xsd.typeloader.XSDTypeInfoHelper;

public class TypeInfoUtil {
  /**
   * Makes each dotted segment a legal name, as XSDTypeInfoHelper.normalizeTypeName does for one name
   * ("1a-b.c" gives "_1a_b.c").
   */
  public static String normalizePackageName(String packageName) {
    StringBuilder sb = new StringBuilder();
    for (String segment : packageName.split("\\.")) {
      if (sb.length() > 0) {
        sb.append('.');
      }
      sb.append(XSDTypeInfoHelper.normalizeTypeName(segment));
    }
    return sb.toString();
  }
}
