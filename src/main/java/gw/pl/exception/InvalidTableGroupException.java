/*
 * Configuration exception for invalid table groups; it adds nothing beyond the message and cause
 * constructors.
 */
package gw.pl.exception;

public class InvalidTableGroupException extends GWConfigurationException {
  public InvalidTableGroupException( final String message ) {
    super( message );
  }

  public InvalidTableGroupException( final String message, final Throwable cause ) {
    super( message, cause );
  }
}
