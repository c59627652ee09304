package gw.pl.util.webservices;

import gw.pl.util.webservices.login.api.ILoginAPI;
import gw.pl.util.webservices.login.api.ILoginAPIServiceLocator;

import java.lang.reflect.Method;
import java.net.ConnectException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

/**
 *
 * Login to a remote Elnovio server
 */
public class RemoteLogin extends Stub {
  /**
   * Only the static methods are used; the instance exists because the class extends the Axis Stub.
   */
  public RemoteLogin() {
    super();
  }

  public static String login(String appName, String serverURL, String userName, String password) throws RemoteLoginException {
    try {
      // The proxy type is only known at run time, so login is looked up and called by reflection.
      Object proxy = getLoginProxy(appName, serverURL);
      // invoke the method on the proxy using reflection
      Method method = proxy.getClass().getMethod("login", new Class[] {String.class, String.class});
      return (String)method.invoke(proxy, new Object[] {userName, password});
    } catch(Exception e) {
      // strip off any outer exceptions
      Throwable t = e;
      // Unwraps the InvocationTargetException and any nested causes so the root failure decides
      // the message.
      while (t.getCause() != null) {
        t = t.getCause();
      }
      // create a new exception
      if (t instanceof ConnectException) {
        // A refused connection is reported separately so the user is told to check that the server
        // is up.
        throw new RemoteLoginException("Could not connect to server. Please make sure the server is up.", t);
      } else {
        throw new RemoteLoginException("Could not login", t);
      }
    }
  }

  /**
   * Like login, but keeps the HTTP session and returns the session id together with the server's
   * cookie.
   */
  public static GWSession loginStateful(String appName, String serverURL, String userName, String password) throws RemoteLoginException {
    try {
      Stub proxy = (Stub) getStatefulLoginProxy(appName, serverURL);
      // invoke the method on the proxy using reflection
      Method method = proxy.getClass().getMethod("login", new Class[] {String.class, String.class});
      String session = (String)method.invoke(proxy, new Object[] {userName, password});
      // The cookie is read from the stub's last call, so this must follow the login invocation.
      Object cookie = proxy._getCall().getMessageContext().getProperty("Cookie");
      return new GWSession(session, cookie);
    } catch(Exception e) {
      // strip off any outer exceptions
      Throwable t = e;
      while (t.getCause() != null) {
        t = t.getCause();
      }
      // create a new exception
      if (t instanceof ConnectException) {
        throw new RemoteLoginException("Could not connect to server. Please make sure the server is up.", t);
      } else {
        throw new RemoteLoginException("Could not login", t);
      }
    }
  }

  /**
   * Failures of any kind are wrapped without unwrapping the cause chain.
   */
  public static void logout(String appName, String serverURL, String sessionId) throws RemoteLoginException {
    try {
      Object proxy = getLoginProxy(appName, serverURL);
      // invoke the method on the proxy using reflection
      Method method = proxy.getClass().getMethod("logout", new Class[] {String.class});
      method.invoke(proxy, new Object[] {sessionId});
    } catch(Exception e) {
      throw new RemoteLoginException("Could not logout", e);
    }
  }

  private static Object getLoginProxy(String appName, String serverURL) throws ServiceException, ClassNotFoundException {
    // appName is not used; the endpoint is always built from serverURL and the first port of the
    // locator.
    ILoginAPIServiceLocator service = new ILoginAPIServiceLocator(new SOAPClientConfigProvider());

    // get the endpoint that we're connected to
    QName port = (QName) service.getPorts().next();

    // grab the name of the service from the port
    service.setEndpointAddress(port.getLocalPart(), Globals.getServerApiUrl(serverURL, port.getLocalPart()));
    return service.getPort(ILoginAPI.class);
  }

  private static Object getStatefulLoginProxy(String appName, String serverURL) throws ServiceException, ClassNotFoundException {
    ILoginAPIServiceLocator service = new ILoginAPIServiceLocator(new SOAPClientConfigProvider());
    // Session maintenance makes Axis keep the cookie that loginStateful reads back.
    service.setMaintainSession(true);

    // get the endpoint that we're connected to
    QName port = (QName) service.getPorts().next();

    // Uses the URL without "?wsdl" so that "?stateful" is the only query.
    String url = stateful(Globals.getServerApiUrl2(serverURL, port.getLocalPart()));
    // grab the name of the service from the port
    service.setEndpointAddress(port.getLocalPart(), url);
    return service.getPort(ILoginAPI.class);
  }

  /**
   * Appends "?stateful" once; a URL that already contains it is returned unchanged.
   */
  private static String stateful(String url) {
    int idx = url.indexOf("?stateful");
    if (idx < 0) {
      return url + "?stateful";
    } else {
      return url;
    }
  }

  /**
   * Falls back to the pl package when no product-specific ILoginAPI class exists.
   */
  private static Object getLoginProxyX(String appName, String serverURL) throws ServiceException, ClassNotFoundException {
    Object proxy;
    try {
      // try to get a proxy using the application name as the package
      proxy = APILocator.getProxy(
          Class.forName("com.elnovio." + appName + ".webservices.api.ILoginAPI", true, Thread.currentThread().getContextClassLoader()),
          serverURL);
    } catch (ClassNotFoundException ex) {
      // try pl
      proxy = APILocator.getProxy(
          Class.forName("com.elnovio.pl.webservices.api.ILoginAPI", true, Thread.currentThread().getContextClassLoader()),
          serverURL);
    }
    return proxy;
  }
}
