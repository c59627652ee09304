// Stand-in for the cotta library's net.sf.cotta.TIoException: the IOException its files throw.
package net.sf.cotta;

import java.io.IOException;

public class TIoException extends IOException {
  public TIoException(String path, Throwable cause) {
    super(path + ": " + cause.getMessage(), cause);
  }
}
