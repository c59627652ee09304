// Stand-in for the script runtime's gw.util.ScopedMap: a map whose lookups fall through to enclosing scopes.
package gw.util;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScopedMap<K, V> extends AbstractMap<K, V> {
  private final ScopedMap<K, V> _parent;
  private final Map<K, V> _map = new HashMap<K, V>();

  public ScopedMap() {
    this(null);
  }

  private ScopedMap(ScopedMap<K, V> parent) {
    _parent = parent;
  }

  /** Returns a new child scope of this one. */
  public ScopedMap<K, V> pushScope() {
    return new ScopedMap<K, V>(this);
  }

  /** Returns the enclosing scope. */
  public ScopedMap<K, V> popScope() {
    return _parent;
  }

  @Override
  public V put(K key, V value) {
    return _map.put(key, value);
  }

  @Override
  public V get(Object key) {
    for (ScopedMap<K, V> scope = this; scope != null; scope = scope._parent) {
      if (scope._map.containsKey(key)) {
        return scope._map.get(key);
      }
    }
    return null;
  }

  /** True when the key is bound in this scope itself. */
  public boolean containsKeyDirect(K key) {
    return _map.containsKey(key);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    Map<K, V> all = _parent == null ? new HashMap<K, V>() : new HashMap<K, V>(_parent);
    all.putAll(_map);
    return all.entrySet();
  }
}
