/*
 * Keeps idle objects in a list for each key. checkOut takes the oldest idle object or builds a new
 * one, and checkIn appends an object to its key's list. Checked-out objects are not tracked, so
 * only objects checked back in are released by clearAndReleaseAll.
 */
package gw.pl.util.webservices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SimplePool {
  private Map _poolsByKey = new HashMap();

  public abstract Object newInstance(Object key) throws Throwable;

  public synchronized void clearAndReleaseAll() {
    // Each pooled object is released before the whole map is emptied.
    for (Iterator i = _poolsByKey.values().iterator(); i.hasNext();) {
      List pool = (List) i.next();
      for (int j = 0; j < pool.size(); j++) {
        Object obj = pool.get(j);
        release(obj);
      }
    }
    _poolsByKey.clear();
  }

  protected void release(Object obj) {
    // release any resources assigned to the object
  }

  protected boolean isActive(Object obj) {
    return true;
  }

  public Object checkOut(Object key) throws Throwable {
    Object obj = checkOutNoNewInstance(key);

    if (obj == null) {
      // Runs outside the pool lock, so concurrent checkouts for one key can each build a new
      // instance.
      obj = newInstance(key);
    }
    return obj;
  }

  public synchronized void checkIn(Object key, Object obj) {
    List pool = (List) _poolsByKey.get(key);
    if (pool == null) {
      pool = new ArrayList();
      _poolsByKey.put(key, pool);
    }
    // Nothing stops the same object from being checked in twice.
    pool.add(obj);
  }

  public synchronized int size() {
    int size = 0;
    for (Iterator i = _poolsByKey.values().iterator(); i.hasNext();) {
      List pool = (List) i.next();
      size += pool.size();
    }
    return size;
  }

  synchronized Object checkOutNoNewInstance(Object key) throws Throwable {
    List pool = null;
    Object obj = null;

    synchronized (_poolsByKey) {
      pool = (List) _poolsByKey.get(key);
      if (pool != null && !pool.isEmpty()) {
        // Removing index 0 hands out objects in the order they were checked in.
        obj = pool.remove(0);
      }
    }
    return obj;
  }
}
