/*
 * Wraps a SOAP port object in a dynamic proxy so that each API call carries authentication. Before
 * an API call, beginAuthenticatedCall puts credentials into SOAPOutboundHandler's per-thread
 * state. A conversational key sends a session id and cookie from a lazily created GWSession. Any
 * other key sends the user name and password. The delegate is then invoked, and
 * endAuthenticatedCall clears that state. The session is shared by every thread that uses the
 * proxy, so login, logout and call setup are synchronized on the handler.
 */
package gw.pl.util.webservices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

class SOAPAuthenticationHandler implements InvocationHandler, SOAPAuthenticatedProxy {
  private GWSession sessionCookie = null;
  private final SOAPProxyKey _key;
  private final Object _delegate;

  public SOAPAuthenticationHandler(Object delegate, SOAPProxyKey key) {
    this._delegate = delegate;
    this._key = key;
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // These three methods are answered by the handler itself and never reach the delegate.
    if (method.getDeclaringClass().equals(SOAPAuthenticatedProxy.class)) {
      if (method.getName().equals("isConversational")) {
        return new Boolean(isConversational());
      } else if (method.getName().equals("keyHash")) {
        return new Integer(keyHash());
      } else if (method.getName().equals("logout")) {
        logout();
        return null;
      } else {
        throw new IllegalArgumentException(method.getName() + " not supported on SOAPAuthenticatedProxy");
      }
    }

    // Only methods declared by the API interface or a subtype get auth headers; others, such as
    // equals or toString, go straight to the delegate.
    boolean apiMethod = _key.getApiClass().isAssignableFrom(method.getDeclaringClass());
    if (!apiMethod) {
      return method.invoke(_delegate, args);
    }
    return invokeAuthenticatedMethod(method, args);
  }

  private Object invokeAuthenticatedMethod(Method method, Object[] args) throws Throwable {
    beginAuthenticatedCall();
    try {
      try {
        return method.invoke(_delegate, args);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getTargetException();
        // The match is a substring test on the cause's text. Only conversational keys log in
        // again, and they retry exactly once.
        if (isConversational() && cause.toString().indexOf("Invalid Session Exception") != -1) {

          // Invalid session exception
          // Retry the call one more time (singled threaded).

          login();

          try {
            return method.invoke(_delegate, args);
          } catch (InvocationTargetException e1) {
            // A failure on the retry is unwrapped and thrown as is; no further login is tried.
            throw e1.getCause();
          }
        } else {
          throw cause;
        }
      }
    } finally {
      // Runs on success and failure, so this thread's next SOAP call through another proxy does
      // not carry these credentials.
      endAuthenticatedCall();
    }
  }

  /**
   * The session id goes into the calling thread's headers for the logout call and is cleared in
   * finally. Errors are ignored, and the session is kept when logout fails, so isLoggedOut then
   * stays false.
   */
  public synchronized void logout() {
    if (sessionCookie != null && sessionCookie.getSession() != null) {
      try {
        SOAPOutboundHandler.setSessionId(sessionCookie.getSession());
        RemoteLogin.logout(_key.getProductCode(),
            _key.getServerURL(),
            sessionCookie.getSession());
        sessionCookie = null;
      } catch (RemoteException e) {
        // omit logout errors ...
      } finally {
        SOAPOutboundHandler.clearSessionId();
      }
    }
  }

  public boolean isConversational() {
    return _key.isConversational();
  }

  public int keyHash() {
    return _key.hashCode();
  }

  String getSessionId() {
    return sessionCookie != null ? sessionCookie.getSession() : null;
  }

  void setSessionId(String sessionId) {
    // Replaces only the session half and keeps any existing cookie; setCookie mirrors this.
    sessionCookie = new GWSession(sessionId, sessionCookie != null ? sessionCookie.getCookie() : null);
  }

  Object getCookie() {
    return sessionCookie != null ? sessionCookie.getCookie() : null;
  }

  void setCookie(String cookie) {
    sessionCookie = new GWSession(sessionCookie != null ? sessionCookie.getSession() : null, cookie);
  }

  boolean isLoggedOut() {
    // A non-conversational handler counts as logged out at all times, so SOAPProxyPool.isActive
    // reports it inactive.
    if (isConversational()) {
      return sessionCookie == null;
    } else {
      return true;
    }
  }

  private synchronized void beginAuthenticatedCall() throws RemoteLoginException {
    if (isConversational()) {
      // The first call logs in; later calls reuse the cached session and cookie until logout or a
      // retry replaces them.
      if (sessionCookie == null) {
        login();
      } else {
        SOAPOutboundHandler.setSessionId(sessionCookie.getSession());
        SOAPOutboundHandler.setCookie(sessionCookie.getCookie());
      }
    } else {
      // setDirectLogin also drops any session-token header left on this thread.
      SOAPOutboundHandler.setDirectLogin(_key.getUserName(), _key.getPassword());
    }
  }

  /**
   * Also called from the retry path, which overwrites the cached session with a fresh one.
   */
  private synchronized void login() throws RemoteLoginException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    try {
      // Use the delegate's class loader as the context loader while logging in.
      Thread.currentThread().setContextClassLoader(_delegate.getClass().getClassLoader());
      sessionCookie = RemoteLogin.loginStateful(_key.getProductCode(),
          _key.getServerURL(),
          _key.getUserName(),
          _key.getPassword());
    } catch (RemoteException e) {
      throw new RemoteLoginException("Could not login", e);
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }

    // loginStateful returns a GWSession holding the session string and the cookie from the login
    // call's message context.
    if (sessionCookie != null) {
      SOAPOutboundHandler.setSessionId(sessionCookie.getSession());
      SOAPOutboundHandler.setCookie(sessionCookie.getCookie());
    }
  }

  private void endAuthenticatedCall() {
    // Clears only the per-thread headers; the cached session stays on the handler for the next
    // call.
    if (isConversational()) {
      SOAPOutboundHandler.clearSessionId();
      SOAPOutboundHandler.clearCookie();
    } else {
      clearAuthHeaders();
    }
  }

  private void clearAuthHeaders() {
    SOAPOutboundHandler.clearHeader(Globals.GW_AUTHENTICATION_USERNAME_PROPERTY);
    SOAPOutboundHandler.clearHeader(Globals.GW_AUTHENTICATION_PASSWORD_PROPERTY);
    SOAPOutboundHandler.clearHeader(Globals.GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY);
  }
}
