package gw.pl.external;

/**
 * A checked exception wrapping another exception.
 *
 */
@Deprecated
public class GenericCheckedException extends Exception
{
  /**
   * Wraps only Exception, not every Throwable.
   */
  public GenericCheckedException( Exception cause ) {
    super(cause);
  }
}
