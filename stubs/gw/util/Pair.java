// Stand-in for the script runtime's gw.util.Pair: a value pair, either side may be null.
package gw.util;

public class Pair<A, B> {
  private final A _first;
  private final B _second;

  public Pair(A first, B second) {
    _first = first;
    _second = second;
  }

  public A getFirst() {
    return _first;
  }

  public B getSecond() {
    return _second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair other = (Pair) o;
    return eq(_first, other._first) && eq(_second, other._second);
  }

  private static boolean eq(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public int hashCode() {
    return (_first == null ? 0 : _first.hashCode()) * 31 + (_second == null ? 0 : _second.hashCode());
  }
}
