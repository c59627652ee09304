package gw.pl.util.webservices;

import java.rmi.RemoteException;

/**
 *
 * Encloses remote login exceptions so they can be propagated in the RMI space
 */
public class RemoteLoginException extends RemoteException {
  /**
   * Extends RemoteException so it can be thrown from remote interfaces.
   */
  public RemoteLoginException() {
    super();
  }

  public RemoteLoginException(String detail) {
    super(detail);
  }

  public RemoteLoginException(String detail, Throwable e) {
    super(detail, e);
  }
}
