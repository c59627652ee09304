/*
 * Exchanger backed by a HashMap: each token is looked up directly, and an unmapped token yields
 * null.
 */
package gw.pl.util;

import java.util.HashMap;
import java.util.Map;

public class MapExchanger implements StringSubstitution.Exchanger {
  private Map _map = new HashMap();

  public String exchange(String token) {
    // Any value added through putAll must be a String, or this cast fails.
    return (String) _map.get(token);
  }

  public void put(String token, String replacement) {
    _map.put(token, replacement);
  }

  public void putAll(Map map) {
    _map.putAll(map);
  }
}
