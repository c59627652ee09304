// Stand-in for the script runtime's gw.lang.reflect.IMethodCallHandler: calls a method on a target (null for a static one).
package gw.lang.reflect;

public interface IMethodCallHandler {
  Object handleCall(Object ctx, Object... args);
}
