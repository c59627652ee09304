// Stand-in for the script runtime's gw.lang.reflect.java.IJavaBackedType: a type whose instances are of a Java class.
package gw.lang.reflect.java;

import gw.lang.reflect.IType;

public interface IJavaBackedType extends IType {
  Class getBackingClass();

  IJavaClassInfo getBackingClassInfo();

  IType getTypeFromJavaBackedType();
}
