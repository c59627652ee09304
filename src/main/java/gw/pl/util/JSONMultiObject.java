package gw.pl.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A JSON object that keeps every value of a repeated key: the first value is stored as is, and a
 * second one turns the entry into a List of all values in document order.
 */
public class JSONMultiObject extends LinkedHashMap {

  public Object put(Object key, Object value) {
    // A key seen for the first time keeps its value unwrapped.
    if (!containsKey(key)) {
      return super.put(key, value);
    }
    Object old = get(key);
    Values values;
    if (old instanceof Values) {
      values = (Values) old;
    } else {
      // Second value for a key: put("a", 1) then put("a", 2) stores [1, 2].
      values = new Values();
      values.add(old);
    }
    values.add(value);
    super.put(key, values);
    // When old was already a Values list, it is the same list just appended to.
    return old;
  }

  /** Marks a gathered list, so a JSON array value is never taken for one. */
  private static class Values extends ArrayList {
  }
}
