/*
 * Builds SOAP client stubs for API interfaces from generated service-locator classes, and hands
 * out proxies from a shared SOAPProxyPool keyed by URL, API class and credentials.
 * executeSOAPOperation runs an operation against a provider that always returns authenticated
 * proxies, and reports every failure as unchecked. releaseAndLogoutAllProxies clears the outbound
 * handler and then the pool.
 */
package gw.pl.util.webservices;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class APILocator {

  static final SOAPProxyPool PROXY = new SOAPProxyPool();

  public static Object getAuthenticatedProxy(Class apiClass, String serverURL, String userName, String password) throws ServiceException {
    return PROXY.newProxyInstance(apiClass, new SOAPProxyKey(serverURL, apiClass, userName, password));
  }

  /**
   * Each returned proxy is different that the one returned from getAuthenticatedProxy().
   */
  public static Object getUnauthenticatedProxy(Class apiClass, String serverURL, String userName, String password) throws ServiceException {
    // The key differs from the authenticated one only by the extra false argument.
    return PROXY.newProxyInstance(apiClass, new SOAPProxyKey(serverURL, apiClass, userName, password, false));
  }

  public static Object executeSOAPOperation(GWSOAPOperation operation) {
    // Every proxy request the operation makes is routed through getAuthenticatedProxy.
    GWSOAPProvider p = new GWSOAPProvider() {
      public Object getProxy(Class apiClass, String serverURL, String userName, String password)
              throws ServiceException, IllegalStateException {
        return APILocator.getAuthenticatedProxy(apiClass, serverURL, userName, password);
      }
    };
    try {
      return operation.run(p);
    } catch (Throwable t) {
      // RuntimeExceptions pass through unchanged; checked exceptions and Errors are wrapped in a
      // RuntimeException.
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      } else {
        throw new RuntimeException(t);
      }
    }
  }

  public static void releaseAndLogoutAllProxies() {
    SOAPOutboundHandler.clear();
    PROXY.clearAndReleaseAll();
  }

  static Object getProxy(Class apiClass, String serverURL) throws ServiceException {
    return getProxy(apiClass, serverURL, false);
  }

  static Object getProxy(Class apiClass, String serverURL, boolean stateful) throws ServiceException {
    // The locator must be named after the API class plus "ServiceLocator" and be loadable by the
    // same class loader.
    String serviceLocatorClassName = apiClass.getName() + "ServiceLocator";

    Class locatorClass;
    try {
      locatorClass = apiClass.getClassLoader().loadClass(serviceLocatorClassName);
      // The locator needs a constructor taking an EngineConfiguration; without one, the
      // NoSuchMethodException becomes a ServiceException.
      Constructor constructor = locatorClass.getConstructor(new Class[]{EngineConfiguration.class});
      Service service = (Service) constructor.newInstance(new Object[]{ new SOAPClientConfigProvider()});
      if (stateful) {
        service.setMaintainSession(true);
      }
      // Only the first port is used; an empty port iterator throws NoSuchElementException, which
      // none of the catches below handle.
      QName port = (QName) service.getPorts().next();
      Method m = locatorClass.getMethod("setEndpointAddress", new Class[]{ String.class, String.class });
      String url = Globals.getServerApiUrl2(serverURL, port.getLocalPart());
      url = stateful ? stateful(url) : url;
      m.invoke(service, new Object[]{ port.getLocalPart(), url });
      // getPort returns a stub implementing apiClass, bound to the address set above.
      return service.getPort(apiClass);
    } catch (ClassNotFoundException e) {
      throw new ServiceException(e);
    } catch (NoSuchMethodException e) {
      throw new ServiceException(e);
    } catch (InstantiationException e) {
      throw new ServiceException(e);
    } catch (IllegalAccessException e) {
      throw new ServiceException(e);
    } catch (InvocationTargetException e) {
      // The target's trace is printed before the exception is wrapped.
      e.printStackTrace();
      throw new ServiceException(e);
    }
  }

  static String STATEFUL = "?stateful";

  static String stateful(String url) {
    int idx = url.indexOf(STATEFUL);
    if ((idx > 0) && (idx == url.lastIndexOf(STATEFUL))) {
      return url;
    }
    return url + STATEFUL;
  }
}
