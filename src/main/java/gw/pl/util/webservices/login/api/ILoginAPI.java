/*
 * Declares a remote login API with two pairs of calls: WSSLogin/WSSLogout, and login/logout. login
 * returns a string, and each logout takes a session ID. Every method declares RemoteException plus
 * the package's fault types, and only the two login calls also declare LoginException.
 */
package gw.pl.util.webservices.login.api;

import gw.pl.util.webservices.login.fault.BadIdentifierException;
import gw.pl.util.webservices.login.fault.LoginException;
import gw.pl.util.webservices.login.fault.PermissionException;
import gw.pl.util.webservices.login.fault.SOAPException;
import gw.pl.util.webservices.login.fault.ServerStateException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ILoginAPI extends Remote {

    public void WSSLogin(String username, String password) throws RemoteException, PermissionException, LoginException, ServerStateException, BadIdentifierException, SOAPException;

    public void WSSLogout(String sessionID) throws RemoteException, PermissionException, ServerStateException, BadIdentifierException, SOAPException;

    public String login(String username, String password) throws RemoteException, PermissionException, LoginException, ServerStateException, BadIdentifierException, SOAPException;

    public void logout(String sessionID) throws RemoteException, PermissionException, ServerStateException, BadIdentifierException, SOAPException;
}
