package gw.pl.external;

/**
 * Contract to allow external modules to perform method and field invocations on internal Java classes. Subclass this
 * and install an instance to customize how invokers perform operations.
 */
@Deprecated
public abstract class Invoker {

  /**
   * Volatile so an instance installed by setInstance is seen by every thread; it stays null until
   * one is installed.
   */
  private static volatile Invoker _instance = null;

  public static Invoker getInstance() {
    return _instance;
  }

  /**
   * Protected, so only subclasses can install the shared instance, and each call replaces the one
   * before.
   */
  protected static void setInstance(Invoker invoker) {
    _instance = invoker;
  }

  protected Invoker() { }

  public abstract Object construct(Class<?> targetClass, Class<?>[] parameterTypes, Object[] args);
  public abstract Object invokeStaticMethod(Class<?> targetClass, String methodName, Class<?>[] parameterTypes, Object[] args);
  public abstract Object getStaticProperty(Class<?> targetClass, String name);
  public abstract void setStaticProperty(Class<?> targetClass, String name, Object value);

  /**
   * Instance variants take the delegate object on which the named member is invoked.
   */
  public abstract Object invokeMethod(Object delegate, Class<?> targetClass, String methodName, Class<?>[] parameterTypes, Object[] args);
  public abstract Object getProperty(Object delegate, Class<?> targetClass, String name);
  public abstract void setProperty(Object delegate, Class<?> targetClass, String name, Object value);
}
