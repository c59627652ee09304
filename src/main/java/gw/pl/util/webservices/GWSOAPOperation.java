package gw.pl.util.webservices;

/**
 * SOAP operation to run with GWSOAPProvider session information wrapped around it.
 */
public interface GWSOAPOperation {
  /**
   * The provider supplies the proxies the operation calls. Any exception is passed on to the
   * caller.
   */
  public Object run(GWSOAPProvider provider) throws Exception;
}
