/*
 * Static factories for the diffable wrappers; stringFormIdDiffable calls o.toString() for the id,
 * so a null o throws NullPointerException.
 */
package gw.pl.util.diff.lcs;

public class DiffableFactory {
  public static StringDiffable stringDiffable( String val ) {
    return new StringDiffable( val );
  }

  public static <T> ValueDiffable<T> valueDiffable( String id, T o ) {
    return new ValueDiffable( id, o );
  }

  public static <T> ValueDiffable<T> stringFormIdDiffable( T o ) {
    return new ValueDiffable( o.toString(), o );
  }
}
