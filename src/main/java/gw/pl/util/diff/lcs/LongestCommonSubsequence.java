package gw.pl.util.diff.lcs;

import java.util.ArrayList;
import java.util.List;

/**
 * Diffs two sequences through their longest common subsequence, matching elements on lazyEquals.
 */
public abstract class LongestCommonSubsequence<D extends Diffable<D>> {

  protected abstract int lengthOfX();

  protected abstract int lengthOfY();

  protected abstract D valueOfX(int index);

  protected abstract D valueOfY(int index);

  /**
   * Entries in sequence order: NONE for a matched element that is fully equal, MOD (with the new
   * element as other value) for one whose id matches but aggressiveEquals fails, REMOVE for an
   * element of X only, ADD for an element of Y only.
   */
  public List<DiffEntry<D>> diff() {
    // Each value is built once, since valueOf may create a new Diffable per call.
    int m = lengthOfX();
    int n = lengthOfY();
    List<D> x = new ArrayList<D>(m);
    List<D> y = new ArrayList<D>(n);
    for (int i = 0; i < m; i++) {
      x.add(valueOfX(i));
    }
    for (int j = 0; j < n; j++) {
      y.add(valueOfY(j));
    }
    // lcs[i][j]: length of the LCS of x from i and y from j
    int[][] lcs = new int[m + 1][n + 1];
    for (int i = m - 1; i >= 0; i--) {
      for (int j = n - 1; j >= 0; j--) {
        // A lazy match extends the LCS by one; otherwise keep the longer of skipping x[i] or y[j].
        lcs[i][j] = x.get(i).lazyEquals(y.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }
    List<DiffEntry<D>> entries = new ArrayList<DiffEntry<D>>();
    int i = 0;
    int j = 0;
    // Walks both sequences once, taking a match whenever the heads lazyEquals each other.
    while (i < m || j < n) {
      if (i < m && j < n && x.get(i).lazyEquals(y.get(j))) {
        D from = x.get(i++);
        D to = y.get(j++);
        entries.add(from.aggressiveEquals(to) ? new DiffEntry<D>(DiffType.NONE, from) : new DiffEntry<D>(DiffType.MOD, from, to));
      } else if (j == n || (i < m && lcs[i + 1][j] >= lcs[i][j + 1])) {
        entries.add(new DiffEntry<D>(DiffType.REMOVE, x.get(i++)));
      } else {
        entries.add(new DiffEntry<D>(DiffType.ADD, y.get(j++)));
      }
    }
    return entries;
  }
}
