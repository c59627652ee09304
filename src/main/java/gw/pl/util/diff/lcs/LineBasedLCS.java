/*
 * Diffs two arrays of text lines by feeding them to the LongestCommonSubsequence base as
 * StringDiffables, one new wrapper per index lookup. It renders the entries from diff() as a
 * listing. getDiff returns it as a string and showDiff prints the same lines to a stream. Removed
 * lines get "- ", added lines "+ " and every other kind two spaces.
 */
package gw.pl.util.diff.lcs;

import java.io.PrintStream;
import java.util.List;

public class LineBasedLCS extends LongestCommonSubsequence<StringDiffable> {
  private String[] x;
  private String[] y;

  /**
   * The arrays are kept, not copied, so changing them afterwards changes what is compared.
   */
  public LineBasedLCS( String[] from, String[] to ) {
    x = from;
    y = to;
  }

  public LineBasedLCS( List<String> left, List<String> right ) {
    // Lists are copied into arrays once here, so later list changes are not seen.
    x = left.toArray(new String[left.size()]);
    y = right.toArray(new String[right.size()]);
  }

  public String getDiff() {
    StringBuilder sb = new StringBuilder();

    for (DiffEntry<StringDiffable> diffEntry : diff()) {
      final String indent;
      switch (diffEntry.getType()) {
        case REMOVE:
          indent = "- ";
          break;
        case ADD:
          indent = "+ ";
          break;
        default:
          indent = "  ";
          break;
      }
      // Example: a REMOVE entry for line "foo" appends "- foo\n"; the text is the diffable's id,
      // which StringDiffable sets to the line itself.
      sb.append(indent).append(diffEntry.getDiffable().getId()).append('\n');
    }
    return sb.toString();
  }

  public void showDiff( PrintStream out ) {
    for( DiffEntry<StringDiffable> diffEntry: diff() ) {
      final String indent;
      switch( diffEntry.getType() ) {
        case REMOVE:
          indent = "- ";
          break;
        case ADD:
          indent = "+ ";
          break;
        default:
          indent = "  ";
          break;
      }

      out.println( indent + diffEntry.getDiffable().getId() );
    }
  }

  protected int lengthOfY() {
    return y.length;
  }

  protected int lengthOfX() {
    return x.length;
  }

  protected StringDiffable valueOfX( int index ) {
    return DiffableFactory.stringDiffable( x[index] );
  }

  protected StringDiffable valueOfY( int index ) {
    return DiffableFactory.stringDiffable( y[index] );
  }
}
