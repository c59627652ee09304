/*
 * Returns Integer objects, reusing preallocated ones for 0 through 4095 and for -1 and creating a
 * new one otherwise, so identity comparison holds only in that range.
 */
package gw.pl.util;

public abstract class StaticInt
{
  private static final int INTEGER_POOL_SIZE = 1024 * 4;
  private static final Integer[] INTEGER_POOL = new Integer[INTEGER_POOL_SIZE];
  private static final Integer NEGATIVE_ONE = new Integer(-1);

  static
  {
    for (int i = 0; i < INTEGER_POOL.length; i++)
    {
      INTEGER_POOL[i] = new Integer(i);
    }
  }

  public static Integer get(int i)
  {
    if ( 0 <= i && i < INTEGER_POOL.length )
    {
      return INTEGER_POOL[ i ];
    }

    if (i == -1)
    {
      return NEGATIVE_ONE;
    }

    return new Integer(i);
  }

  /**
   * inc(4095) gives a fresh Integer 4096; inc on Integer.MAX_VALUE wraps to MIN_VALUE.
   */
  public static Integer inc(Integer i)
  {
    return get(i.intValue() + 1);
  }

  public static Integer dec(Integer i)
  {
    return get(i.intValue() - 1);
  }
}
