// Stand-in for the script runtime's gw.lang.reflect.gs.IGosuObject: an object that knows its own type.
package gw.lang.reflect.gs;

import gw.lang.reflect.IType;

public interface IGosuObject {
  IType getIntrinsicType();
}
