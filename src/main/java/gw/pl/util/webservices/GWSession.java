package gw.pl.util.webservices;

/**
 * A wrapper for a session ID and cookie.
 */
public class GWSession {

  /**
   * Package-visible fields, so classes in this package read them directly instead of using the
   * getters.
   */
  final String _session;
  final Object _cookie;

  /**
   * Public constructor.
   */
  public GWSession(String session, Object cookie) {
    _session = session;
    _cookie = cookie;
  }

  /**
   * Obtain the session ID.
   */
  public String getSession() {
    return _session;
  }

  /**
   * Obtain the cookie.
   */
  public Object getCookie() {
    return _cookie;
  }
}
