package gw.pl.exception;

/**
 * A checked exception for signaling a lifecycle error.
 *
 */
public final class GWLifecycleException extends GWCheckedException {
  /**
   * Carries only a message, or a message and a cause; serialization and trace printing come from
   * GWCheckedException.
   */
  public GWLifecycleException( final String message ) {
    super( message );
  }

  public GWLifecycleException( final String message, final Throwable throwable ) {
    super( message, throwable );
  }
}
