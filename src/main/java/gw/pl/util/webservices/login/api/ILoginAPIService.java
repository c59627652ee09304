/*
 * Extends the JAX-RPC Service to report the login API's address and to obtain an ILoginAPI port,
 * either with no arguments or for a given URL.
 */
package gw.pl.util.webservices.login.api;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ILoginAPIService extends Service {
    public java.lang.String getILoginAPIAddress();

    public ILoginAPI getILoginAPI() throws javax.xml.rpc.ServiceException;

    public ILoginAPI getILoginAPI(URL portAddress) throws javax.xml.rpc.ServiceException;
}
