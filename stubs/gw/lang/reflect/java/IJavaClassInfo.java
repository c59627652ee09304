// Stand-in for the script runtime's gw.lang.reflect.java.IJavaClassInfo: what the host knows of a Java class.
package gw.lang.reflect.java;

public interface IJavaClassInfo {
  Class getBackingClass();
}
