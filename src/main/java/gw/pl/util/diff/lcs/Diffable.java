/*
 * Base for items compared in a diff. lazyEquals matches ids only, while the final equals also
 * requires the subclass's aggressiveEquals. So two items sharing an id but differing in content
 * are unequal.
 */
package gw.pl.util.diff.lcs;

public abstract class Diffable<D extends Diffable> {
  private final String _id;

  protected Diffable( String id ) {
    _id = id;
  }

  public final String getId() {
    return _id;
  }

  public final boolean lazyEquals( D that ) {
    return _id.equals( that.getId() );
  }

  public abstract boolean aggressiveEquals( D that );

  public final boolean equals( Object o ) {
    if( this == o ) {
      return true;
    }
    else if( o instanceof Diffable ) {
      D that = (D)o;
      return lazyEquals(that) &&
              aggressiveEquals(that);
    }
    else {
      return false;
    }
  }

  public String toString() {
    return _id;
  }
}
