/*
 * Adapts two lists of arbitrary elements to the LongestCommonSubsequence base by reporting their
 * sizes and wrapping elements through the subclass's createDiffable on each index lookup. Arrays
 * and non-ArrayList lists are copied into ArrayLists. A passed-in ArrayList is kept as is, so
 * later changes to it show through.
 */
package gw.pl.util.diff.lcs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ComplexLCS<T, D extends Diffable<D>> extends LongestCommonSubsequence<D> {
  private final ArrayList<T> _left;
  private final ArrayList<T> _right;

  public ComplexLCS(T[] left, T[] right) {
    this(Arrays.asList(left), Arrays.asList(right));
  }

  public ComplexLCS(List<T> left, List<T> right){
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
  protected D valueOfX(int index) {
    return createDiffable(_left.get(index));
  }

  @Override
  protected D valueOfY(int index) {
    return createDiffable(_right.get(index));
  }

  /**
   * Called on every valueOfX and valueOfY call; results are not cached here.
   */
  protected abstract D createDiffable(T t);
}
