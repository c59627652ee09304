/*
 * Builds pooled proxies that implement both the API interface and SOAPAuthenticatedProxy, each
 * backed by its own SOAPAuthenticationHandler. Releasing a proxy logs it out, and a proxy is
 * active while its handler holds a session.
 */
package gw.pl.util.webservices;

import java.lang.reflect.Proxy;

import javax.xml.rpc.ServiceException;

class SOAPProxyPool extends ThreadSafeProxy {
  public SOAPProxyPool() {
  }

  public Object newInstance(Object key) throws ServiceException {
    SOAPProxyKey soapProxyKey = (SOAPProxyKey) key;

    Object soapProxy = APILocator.getProxy(soapProxyKey.getApiClass(), soapProxyKey.getServerURL(), soapProxyKey.isConversational());

    SOAPAuthenticationHandler authHandler = new SOAPAuthenticationHandler(soapProxy, soapProxyKey);

    return Proxy.newProxyInstance(soapProxyKey.getApiClass().getClassLoader(),
        new Class[]{soapProxyKey.getApiClass(), SOAPAuthenticatedProxy.class},
        authHandler);
  }


  protected void release(Object obj) {
    ((SOAPAuthenticatedProxy) obj).logout();
  }

  /**
   * Only proxies created by newInstance work here, since the cast needs a
   * SOAPAuthenticationHandler.
   */
  protected boolean isActive(Object obj) {
    SOAPAuthenticationHandler authHandler = (SOAPAuthenticationHandler) Proxy.getInvocationHandler(obj);
    return !authHandler.isLoggedOut();
  }
}
