package gw.pl.util;

import java.util.Set;

import com.google.common.collect.Sets;

public class GWCollections {

  /**
   * @return a new mutable HashSet of the items
   */
  public static <T> Set<T> set(T... items) {
    // Duplicate items collapse to one entry, and order is not kept.
    return Sets.newHashSet(items);
  }
}
