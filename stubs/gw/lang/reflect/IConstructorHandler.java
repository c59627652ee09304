// Stand-in for the script runtime's gw.lang.reflect.IConstructorHandler: creates an instance.
package gw.lang.reflect;

public interface IConstructorHandler {
  Object newInstance(Object... args);
}
