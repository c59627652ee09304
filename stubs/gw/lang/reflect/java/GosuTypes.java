// Stand-in for the script runtime's gw.lang.reflect.java.GosuTypes: the types of the runtime's own classes.
package gw.lang.reflect.java;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class GosuTypes {
  /** The autocreate annotation's type: here the type of the stand-in class Autocreate. */
  public static IType AUTOCREATE() {
    return TypeSystem.get(Autocreate.class);
  }

  /** Stand-in for the runtime's autocreate annotation (no block-taking constructor: this host has no blocks). */
  public static class Autocreate {
  }
}
