/*
 * Checks the longest-common-subsequence diffs. Line diffs print each line with a "  ", "- " or "+
 * " prefix; value diffs tag each entry NONE, MOD, ADD or REMOVE.
 */
package gw.pl.util.diff.lcs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LCSTest {

  @Test
  public void diffsLines() {
    LineBasedLCS lcs = new LineBasedLCS(new String[] {"a", "b", "c"}, new String[] {"a", "x", "c", "d"});
    // a and c are common; b is removed, x added in its place and d added at the end.
    assertEquals("  a\n- b\n+ x\n  c\n+ d\n", lcs.getDiff());
    // An empty left side gives only additions.
    assertEquals("+ a\n", new LineBasedLCS(new String[0], new String[] {"a"}).getDiff());
  }

  @Test
  public void diffsValuesAndTellsModifiedFromUnchanged() {
    // equal string forms give equal ids; StringBuilder's identity equals makes the pair a MOD
    StringBuilder left = new StringBuilder("s");
    StringBuilder right = new StringBuilder("s");
    List<DiffEntry<ValueDiffable<Object>>> diff =
        new ValueLCS<Object>(Arrays.<Object>asList(1, left, 2), Arrays.<Object>asList(right, 2, 3)).diff();
    // Each entry prints as kind:value->other; only the MOD entry pairs two values, the others show
    // null for the missing side.
    assertEquals("[REMOVE:1->null, MOD:s->s, NONE:2->null, ADD:3->null]", diff.toString());
    // getDiffable holds the left value and getOtherDiffable the right one.
    assertEquals(left, diff.get(1).getDiffable().getValue());
    assertEquals(right, diff.get(1).getOtherDiffable().getValue());
  }
}
