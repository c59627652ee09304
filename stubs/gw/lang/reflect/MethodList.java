// Stand-in for the script runtime's gw.lang.reflect.MethodList: the methods of a type info.
package gw.lang.reflect;

import java.util.ArrayList;

public class MethodList extends ArrayList<IMethodInfo> {
  public static final MethodList EMPTY = new MethodList();
}
