package gw.pl.exception;

/**
 * A wrapper around another exception.
 */

public class GWWrapperException extends RuntimeException
{
  /**
   * Unchecked; the cause is kept as the wrapped throwable.
   */
  public GWWrapperException( String  message, Throwable wrappedThrowable ) {
    super( message, wrappedThrowable );
  }  
}
