// Stand-in for the script runtime's gw.lang.reflect.java.JavaTypes: the types of common Java classes.
package gw.lang.reflect.java;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.util.List;

public class JavaTypes {
  public static IType LIST() {
    return TypeSystem.get(List.class);
  }
}
