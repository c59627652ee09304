// Stand-in for the script runtime's gw.util.concurrent.LockingLazyVar: a value computed once, on first use, under a lock.
package gw.util.concurrent;

public abstract class LockingLazyVar<T> {
  private volatile boolean _initialized;
  private T _value;

  protected abstract T init();

  public T get() {
    if (!_initialized) {
      synchronized (this) {
        if (!_initialized) {
          _value = init();
          _initialized = true;
        }
      }
    }
    return _value;
  }

  /** The next get() runs init() again. */
  public synchronized void clear() {
    _initialized = false;
    _value = null;
  }
}
