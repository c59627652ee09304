/*
 * Line wrapper whose id is the text, so equality reduces to string equality.
 */
package gw.pl.util.diff.lcs;

public class StringDiffable extends Diffable<StringDiffable> {
  protected StringDiffable(String id) {
    super(id);
  }

  public boolean aggressiveEquals(StringDiffable that) {
    return getId().equals(that.getId());
  }
}
