/*
 * Integer axis-aligned rectangles defined by min and max corners, with tests for containment,
 * overlap and edge contact, and a way to cut one rectangle into the pieces left once another is
 * taken away. Overlap and contact tests use strict comparisons, so rectangles that only share an
 * edge do not intersect but may touch. shatterWithRectangle builds on getIntersection, which
 * builds on intersects. It emits pieces through addRectangleIfNonEmpty so that zero-width or
 * zero-height leftovers are dropped. The public fields and setters change bounds without the
 * constructor's ordering check.
 */
package gw.pl.util;

import java.util.ArrayList;
import java.util.List;

public class Rectangle
{
  public int _minX;
  public int _maxX;
  public int _minY;
  public int _maxY;

  /**
   * Strategies for shatterWithRectangle: NO_FUSION yields up to eight pieces around the overlap,
   * and the other two merge them into at most four.
   */
  public static final int NO_FUSION = 0;
  public static final int FUSE_HORIZONTALLY = 1;
  public static final int FUSE_VERTICALLY = 2;

  /**
   * Equal min and max are allowed and give an empty rectangle; only a reversed range throws.
   */
  public Rectangle( int minX, int minY, int maxX, int maxY )
  {
    if( minX > maxX || minY > maxY )
    {
      throw new IllegalArgumentException();
    }
    _minX = minX;
    _minY = minY;
    _maxX = maxX;
    _maxY = maxY;
  }

  public boolean contains( Rectangle otherRectangle )
  {
    // An empty rectangle counts as contained anywhere, even far outside this one's bounds.
    if( otherRectangle.isEmpty() )
    {
      return true;
    }
    return otherRectangle._maxX <= _maxX && otherRectangle._minX >= _minX &&
           otherRectangle._minY >= _minY && otherRectangle._maxY <= _maxY;
  }

  public boolean equals( Object o )
  {
    if( this == o )
    {
      return true;
    }
    // Exact class comparison means a subclass instance never equals a plain Rectangle, even with
    // the same bounds.
    if( o == null || getClass() != o.getClass() )
    {
      return false;
    }
    Rectangle rectangle = ( Rectangle ) o;
    if( _maxX != rectangle._maxX )
    {
      return false;
    }
    if( _maxY != rectangle._maxY )
    {
      return false;
    }
    if( _minX != rectangle._minX )
    {
      return false;
    }
    if( _minY != rectangle._minY )
    {
      return false;
    }
    return true;
  }

  public Rectangle getIntersection( Rectangle otherRectangle )
  {
    // Because intersects uses strict bounds, a rectangle that only shares an edge yields null
    // rather than a zero-size result, so any returned intersection is non-empty.
    if( !intersects( otherRectangle ) )
    {
      return null;
    }
    // The overlap keeps the larger minima and the smaller maxima: X[0-10] with X[4-20] gives
    // X[4-10].
    int newMinX = Math.max( _minX, otherRectangle._minX );
    int newMaxX = Math.min( _maxX, otherRectangle._maxX );
    int newMinY = Math.max( _minY, otherRectangle._minY );
    int newMaxY = Math.min( _maxY, otherRectangle._maxY );
    return new Rectangle( newMinX, newMinY, newMaxX, newMaxY );
  }

  public int getMaxX()
  {
    return _maxX;
  }

  public int getMaxY()
  {
    return _maxY;
  }

  public int getMinX()
  {
    return _minX;
  }

  public int getMinY()
  {
    return _minY;
  }

  public int hashCode()
  {
    int result;
    result = _maxX;
    result = 29 * result + _maxY;
    result = 29 * result + _minX;
    result = 29 * result + _minY;
    return result;
  }

  public boolean intersects( Rectangle otherRectangle )
  {
    // X[0-5] and X[5-9] share an edge but do not intersect.
    return otherRectangle._maxX > _minX &&
           otherRectangle._minX < _maxX &&
           otherRectangle._minY < _maxY &&
           otherRectangle._maxY > _minY;
  }

  public boolean isEmpty()
  {
    return _maxX <= _minX ||
           _maxY <= _minY;
  }

  public void setMaxX( int maxX )
  {
    _maxX = maxX;
  }

  public void setMaxY( int maxY )
  {
    _maxY = maxY;
  }

  public void setMinX( int minX )
  {
    _minX = minX;
  }

  public void setMinY( int minY )
  {
    _minY = minY;
  }

  public Rectangle[] shatterWithRectangle( Rectangle newRectangle, int fusionStrategy )
  {
    // Returns null with no overlap; otherwise the result never includes the intersection itself,
    // and it is an empty array when newRectangle covers this one.
    Rectangle intersection = getIntersection( newRectangle );
    if( intersection == null )
    {
      return null;
    }

    List<Rectangle> list;
    switch( fusionStrategy )
    {
      // For X[0-10] Y[0-10] cut by X[4-6] Y[4-6], the cells run X[0-4] Y[6-10], X[4-6] Y[6-10],
      // X[6-10] Y[6-10], X[6-10] Y[4-6], then the low-Y row from right to left, and last X[0-4]
      // Y[4-6].
      case NO_FUSION:
        list = new ArrayList<Rectangle>( 8 );
        addRectangleIfNonEmpty( list, _minX, intersection._minX, _maxY, intersection._maxY );
        addRectangleIfNonEmpty( list, intersection._minX, intersection._maxX, _maxY, intersection._maxY );
        addRectangleIfNonEmpty( list, intersection._maxX, _maxX, _maxY, intersection._maxY );
        addRectangleIfNonEmpty( list, intersection._maxX, _maxX, intersection._maxY, intersection._minY );
        addRectangleIfNonEmpty( list, intersection._maxX, _maxX, intersection._minY, _minY );
        addRectangleIfNonEmpty( list, intersection._minX, intersection._maxX, intersection._minY, _minY );
        addRectangleIfNonEmpty( list, _minX, intersection._minX, intersection._minY, _minY );
        addRectangleIfNonEmpty( list, _minX, intersection._minX, intersection._maxY, intersection._minY );
        break;

      // Same example: full-width bands X[0-10] Y[6-10] and X[0-10] Y[0-4], plus side pieces
      // X[6-10] Y[4-6] and X[0-4] Y[4-6].
      case FUSE_HORIZONTALLY:
        list = new ArrayList<Rectangle>( 4 );
        addRectangleIfNonEmpty( list, _minX, _maxX, _maxY, intersection._maxY );
        addRectangleIfNonEmpty( list, intersection._maxX, _maxX, intersection._maxY, intersection._minY );
        addRectangleIfNonEmpty( list, _minX, _maxX, intersection._minY, _minY );
        addRectangleIfNonEmpty( list, _minX, intersection._minX, intersection._maxY, intersection._minY );
        break;

      // Same example: full-height strips X[6-10] Y[0-10] and X[0-4] Y[0-10], plus X[4-6] Y[6-10]
      // and X[4-6] Y[0-4] between them.
      case FUSE_VERTICALLY:
        list = new ArrayList<Rectangle>( 4 );
        addRectangleIfNonEmpty( list, intersection._minX, intersection._maxX, _maxY, intersection._maxY );
        addRectangleIfNonEmpty( list, intersection._maxX, _maxX, _maxY, _minY );
        addRectangleIfNonEmpty( list, intersection._minX, intersection._maxX, intersection._minY, _minY );
        addRectangleIfNonEmpty( list, _minX, intersection._minX, _maxY, _minY );
        break;

      default:
        throw new IllegalArgumentException( "Argument " + fusionStrategy + " does not represent a permitted fusion strategy" );
    }

    return list.toArray( new Rectangle[list.size()] );
  }

  public String toString()
  {
    return "X:[" + _minX + "-" + _maxX + "] Y:[" + _minY + "-" + _maxY + "]";
  }

  public boolean touchesHorizontally( Rectangle otherRectangle )
  {
    if( intersects( otherRectangle ) )
  {
    return true;
  }

    // Contact counts only when the shared edge overlaps along Y by a positive length, so
    // corner-to-corner contact is false.
    boolean touchesRight = otherRectangle._minX == _maxX &&
                           otherRectangle._minY < _maxY &&
                           otherRectangle._maxY > _minY;
    boolean touchesLeft = otherRectangle._maxX == _minX &&
                          otherRectangle._minY < _maxY &&
                          otherRectangle._maxY > _minY;
    return touchesLeft || touchesRight;
  }

  public boolean touchesVertically( Rectangle otherRectangle )
  {
    if( intersects( otherRectangle ) )
    {
      return true;
    }

    // Mirror of the horizontal test: the Y edges meet and the X ranges must overlap by a positive
    // length.
    boolean touchesUp = otherRectangle._minY == _maxY &&
                        otherRectangle._minX < _maxX &&
                        otherRectangle._maxX > _minX;
    boolean touchesDown = otherRectangle._maxY == _minY &&
                          otherRectangle._minX < _maxX &&
                          otherRectangle._maxX > _minX;
    return touchesUp || touchesDown;
  }

  /**
   * Parameter order is minX, maxX, maxY, minY, unlike the constructor; any piece with zero or
   * negative width or height is skipped.
   */
  private void addRectangleIfNonEmpty( List<Rectangle> list, int minX, int maxX, int maxY, int minY )
  {
    if( minX < maxX && maxY > minY )
    {
      list.add( new Rectangle( minX, minY, maxX, maxY ) );
    }
  }
}
