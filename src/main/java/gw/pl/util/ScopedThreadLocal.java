package gw.pl.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread local registered with a Scope so one resetScope() call reinitializes every member on the
 * calling thread only.
 */
public class ScopedThreadLocal<T>
{
  private ThreadLocal<T> _threadLocal;

  /** A static scope to use when you don't have a scope at hand that's appropriate to your app. */
  public static final Scope STATIC_SCOPE = new Scope();

  /** Add this thread local to the STATIC_SCOPE. */
  public ScopedThreadLocal()
  {
    createThreadLocal();
    STATIC_SCOPE.add( this );
  }

  public ScopedThreadLocal( Scope scope )
  {
    createThreadLocal();
    scope.add( this );
  }

  private void createThreadLocal()
  {
    _threadLocal = new ThreadLocal<T>()
    {
      protected T initialValue()
      {
        // Delegates so subclasses override initialValue() on this class rather than on the inner
        // ThreadLocal.
        return ScopedThreadLocal.this.initialValue();
      }
    };
  }
  
  public T get()
  {
    return _threadLocal.get();
  }

  public void set( T t )
  {
    _threadLocal.set( t );
  }

  /**
   * Sets the calling thread's value to null.
   */
  public final void clear()
  {
    _threadLocal.set(null);
  }

  /**
   * Clear then initialize the value of a thread local.
   */
  public final void reset()
  {
    clear();
    set( initialValue() );
  }

  protected T initialValue()
  {
    return null;
  }

  public static class Scope
  {
    /**
     * Registrations are never removed, so every instance stays reachable from its scope.
     */
    private final List _threadLocals = new ArrayList();

    /** Register a thread local to be reset during invocations of resetScope() */
    private void add( ScopedThreadLocal threadLocal )
    {
      synchronized ( _threadLocals )
      {
        _threadLocals.add( threadLocal );
      }
    }

    /**
     * Resets all thread locals registered to this scope by calling their reset() method.
     */
    public void resetScope()
    {
      synchronized ( _threadLocals )
      {
        // Holds the lock while resetting, so registering a new thread local from a reset() blocks
        // other threads until the loop ends.
        for ( int i = 0; i < _threadLocals.size(); i++)
        {
          ((ScopedThreadLocal) _threadLocals.get( i )).reset();
        }
      }
    }
  }
}
