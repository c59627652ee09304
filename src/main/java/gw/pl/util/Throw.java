package gw.pl.util;

import gw.pl.exception.GWConfigurationException;

/**
 * Guard helpers that throw when given a non-null message or a false condition, so callers can pass
 * a validator's result directly.
 */
public class Throw
{
  /**
  * Throws a 'RuntimeException' if the given error message is not null
  *
  * @param errMsg (in) the exception message
  *
  * @throws RuntimeException if errMsg is not null
  */
  public static void unless( String errMsg ) throws RuntimeException
  {
    // A null message means the check passed; any non-null message, even empty, throws.
    if( errMsg != null )
    {
      throw new RuntimeException( errMsg );
    }
  }

  /**
  * Throws a 'RuntimeException' if the given condition is false
  *
  * @param condition (in) if false then throw.
  * @param errMsg (in) the exception message
  *
  * @throws RuntimeException if !condition
  */
  public static void unless( boolean condition, String errMsg ) throws RuntimeException
  {
    if( !condition )
    {
      throw new RuntimeException( errMsg );
    }
  }

  /**
  * Throws the given exception if it is not null
  *
  * @param exception (in) the exception to throw
  *
  * @throws RuntimeException if exception is not null
  */
  public static void unless( RuntimeException exception ) throws RuntimeException
  {
    if( exception != null )
    {
      // The given instance is rethrown unchanged, keeping its original stack trace.
      throw exception;
    }
  }

  /**
  * Throws an 'IllegalStateException' if the given error message is not null
  *
  * @param errMsg (in) the exception message
  *
  * @throws IllegalStateException if errMsg is not null
  */
  public static void illegalStateUnless( String errMsg ) throws IllegalStateException
  {
    if( errMsg != null )
    {
      throw new IllegalStateException( errMsg );
    }
  }

  /**
  * Throws an 'IllegalArgumentException' if the given error message is not null
  *
  * @param errMsg (in) the exception message
  *
  * @throws IllegalArgumentException if errMsg is not null
  */
  public static void illegalArgumentUnless( String errMsg ) throws IllegalArgumentException
  {
    if( errMsg != null )
    {
      throw new IllegalArgumentException( errMsg );
    }
  }

  /**
  * Throws a 'GWConfigurationException' if the given error message is not null
  *
  * @param errMsg (in) the exception message
  *
  * @throws GWConfigurationException if errMsg is not null
  */
  public static void illegalConfigUnless( String errMsg ) throws GWConfigurationException
  {
    if( errMsg != null )
    {
      throw new GWConfigurationException( errMsg );
    }
  }
}
