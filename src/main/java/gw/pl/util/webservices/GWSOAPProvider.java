package gw.pl.util.webservices;

import javax.xml.rpc.ServiceException;

/**
 * Provider of SOAP proxies for a GWSOAPOperation to operate on.
 */
public interface GWSOAPProvider {
  /**
   * Returns an untyped proxy that the caller casts to serviceClass.
   */
  public Object getProxy(Class serviceClass, String wsdlLocation, String serviceName, String portName)
          throws ServiceException;
}
