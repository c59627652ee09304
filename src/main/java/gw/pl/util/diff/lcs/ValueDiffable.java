/*
 * Pairs a value with an id; equals needs matching ids and equal values, and toString shows the
 * value, not the id.
 */
package gw.pl.util.diff.lcs;

public class ValueDiffable<T> extends Diffable<ValueDiffable<T>> {
  private final T _value;

  protected ValueDiffable( String id, T value ) {
    super( id );
    _value = value;
  }

  public boolean aggressiveEquals( ValueDiffable<T> that ) {
    return _value.equals( that._value );
  }

  public T getValue() {
    return _value;
  }

  public String toString() {
    return _value.toString();
  }
}
