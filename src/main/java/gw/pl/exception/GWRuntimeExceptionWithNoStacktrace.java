package gw.pl.exception;

/**
 * A runtime exception that does not fill in its stack trace.
 */
public class GWRuntimeExceptionWithNoStacktrace
  extends RuntimeException {

  /**
   * Both constructors need a cause, since no trace of its own is recorded.
   */
  public GWRuntimeExceptionWithNoStacktrace(Throwable cause) {
    super(cause);
  }

  public GWRuntimeExceptionWithNoStacktrace(String message, Throwable cause) {
    super(message, cause);
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
