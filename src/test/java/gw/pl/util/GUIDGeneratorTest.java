/*
 * Generates 200 ids and checks that each uses only letters, digits, underscore, dot and hyphen,
 * and that the set ends with 200 entries, so no id repeats.
 */
package gw.pl.util;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GUIDGeneratorTest {

  @Test
  public void generatesDistinctFileNameSafeIds() {
    Set<String> ids = new HashSet<String>();
    for (int i = 0; i < 200; i++) {
      String id = GUIDGenerator.generateGUID();
      assertTrue(id, id.matches("[A-Za-z0-9_.-]+"));
      ids.add(id);
    }
    assertEquals(200, ids.size());
  }
}
