// Stand-in for the script runtime's gw.util.GosuClassUtil: the name helpers, delegating to gw.lang.reflect.ClassUtil.
package gw.util;

import gw.lang.reflect.ClassUtil;

public class GosuClassUtil {
  /** The package of a dotted name; "" when it has none. */
  public static String getPackage(String className) {
    return ClassUtil.getPackage(className);
  }

  public static String getNameNoPackage(String className) {
    return ClassUtil.getNameNoPackage(className);
  }
}
