/*
 * Same list adaptation as ComplexLCS, but each element becomes a ValueDiffable whose id is its
 * toString. Elements therefore match only when both their toString strings and equals agree. A
 * null element fails at lookup, because toString is called on it.
 */
package gw.pl.util.diff.lcs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValueLCS<T> extends LongestCommonSubsequence<ValueDiffable<T>> {
  private final ArrayList<T> _left;
  private final ArrayList<T> _right;

  public ValueLCS(T[] left, T[] right) {
    this(Arrays.asList(left), Arrays.asList(right));
  }

  public ValueLCS(List<T> left, List<T> right){
    _left = left instanceof ArrayList ? (ArrayList<T>) left : new ArrayList<T>(left);
    _right = right instanceof ArrayList ? (ArrayList<T>) right : new ArrayList<T>(right);

  }

  @Override
  protected int lengthOfX() {
    return _left.size();
  }

  @Override
  protected int lengthOfY() {
    return _right.size();
  }

  @Override
  protected ValueDiffable<T> valueOfX( int i ) {
    return DiffableFactory.stringFormIdDiffable(_left.get(i));
  }

  @Override
  protected ValueDiffable<T> valueOfY( int j ) {
    return DiffableFactory.stringFormIdDiffable(_right.get(j));
  }
}
