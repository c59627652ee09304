/*
 * IOException subclass whose constructors attach a cause through initCause.
 */
package gw.pl.util;

import java.io.IOException;

public class IOExceptionWithCause extends IOException {
  public IOExceptionWithCause() {
  }

  public IOExceptionWithCause(Throwable cause) {
    // Reuses the cause's message, so cause must not be null.
    this(cause.getMessage(), cause);
  }

  public IOExceptionWithCause(String strMessage) {
    super(strMessage);
  }

  public IOExceptionWithCause(String strMessage, Throwable cause) {
    super(strMessage);
    initCause(cause);
  }

}
