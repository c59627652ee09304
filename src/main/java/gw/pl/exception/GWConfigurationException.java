/*
 * Unchecked exception for configuration problems, carrying a message and optionally a cause.
 */
package gw.pl.exception;

public class GWConfigurationException extends RuntimeException {
  public GWConfigurationException( final String message ) {
    super( message );
  }

  public GWConfigurationException( final String message, final Throwable cause ) {
    super( message, cause );
  }
}
