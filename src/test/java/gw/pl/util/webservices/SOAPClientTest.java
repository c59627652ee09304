/*
 * Starts a login server on a free port once for the class and drives the SOAP client code against
 * it. The tests cover direct login and logout, and pooled authenticated proxies that log in again
 * when their session is dropped. They also cover unauthenticated proxies that send credentials
 * with each call, and a command-line tool base that logs in, runs and logs out or prints usage.
 * LoginServer.SESSIONS is shared by all tests and is cleared after each one along with the pooled
 * proxies, so each test starts with no sessions.
 */
package gw.pl.util.webservices;

import gw.pl.util.webservices.login.api.ILoginAPI;
import gw.pl.util.webservices.login.fault.LoginException;
import gw.pl.util.webservices.login.fault.PermissionException;
import gw.pl.util.webservices.login.server.LoginServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The SOAP client plumbing against the login server stand-in on a free loopback port.
 */
public class SOAPClientTest {
  /**
   * Shared by all tests; set in startLoginServer and stopped once after the last test.
   */
  private static Server _server;
  private static String _url;

  @BeforeClass
  public static void startLoginServer() throws Exception {
    // Port 0 lets the system choose an unused port, and url builds the endpoint address from the
    // server that started.
    _server = LoginServer.start(0);
    _url = LoginServer.url(_server);
  }

  @AfterClass
  public static void stopLoginServer() throws Exception {
    _server.stop();
  }

  @After
  public void forgetSessions() {
    // also clears this thread's SOAP headers, which the command-line tool leaves set
    APILocator.releaseAndLogoutAllProxies();
    // Sessions opened directly through RemoteLogin are not held by the proxy pool, so the server's
    // set is cleared as well.
    LoginServer.SESSIONS.clear();
  }

  @Test
  public void remoteLoginLogsInStatefulAndOut() throws Exception {
    // login returns a bare session id, while loginStateful returns a session that also carries the
    // HTTP cookie.
    String sessionId = RemoteLogin.login("pl", _url, "alice", "secret");
    GWSession session = RemoteLogin.loginStateful("pl", _url, "alice", "secret");
    assertTrue(LoginServer.SESSIONS.contains(sessionId));
    assertTrue(LoginServer.SESSIONS.contains(session.getSession()));
    assertTrue(String.valueOf(session.getCookie()), String.valueOf(session.getCookie()).startsWith("JSESSIONID="));

    RemoteLogin.logout("pl", _url, sessionId);
    RemoteLogin.logout("pl", _url, session.getSession());
    assertTrue(LoginServer.SESSIONS.isEmpty());

    try {
      // A wrong password surfaces as RemoteLoginException, with the server's LoginException as its
      // cause.
      RemoteLogin.login("pl", _url, "alice", "wrong");
      fail();
    } catch (RemoteLoginException e) {
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof LoginException);
    }
  }

  @Test
  public void authenticatedProxyLogsInOnceAndAgainWhenTheServerForgetsTheSession() throws Exception {
    ILoginAPI api = (ILoginAPI) APILocator.getAuthenticatedProxy(ILoginAPI.class, _url, "alice", "secret");
    // Logging out an unknown id changes nothing, but the server checks the session header and, as the pooled
    // proxy is stateful, that the call comes with the cookie of that session; else it logs in again.
    api.WSSLogout("none");
    // The second call reuses the session from the first, so only one session exists afterward.
    api.WSSLogout("none");
    assertEquals(1, LoginServer.SESSIONS.size());
    String first = LoginServer.SESSIONS.iterator().next();

    // Logging the session out behind the proxy makes its next call log in again, leaving one
    // session with a different id.
    RemoteLogin.logout("pl", _url, first);
    api.WSSLogout("none");
    assertEquals(1, LoginServer.SESSIONS.size());
    assertNotEquals(first, LoginServer.SESSIONS.iterator().next());

    // Releasing the pool logs out the proxy's session.
    APILocator.releaseAndLogoutAllProxies();
    assertTrue(LoginServer.SESSIONS.isEmpty());
  }

  @Test
  public void unauthenticatedProxySendsUserAndPasswordWithEachCall() throws Exception {
    ILoginAPI api = (ILoginAPI) APILocator.getUnauthenticatedProxy(ILoginAPI.class, _url, "alice", "secret");
    api.WSSLogout("none");
    // Sending the user and password with the call creates no session on the server.
    assertTrue(LoginServer.SESSIONS.isEmpty());

    ILoginAPI wrong = (ILoginAPI) APILocator.getUnauthenticatedProxy(ILoginAPI.class, _url, "alice", "wrong");
    // Repeats the rejected call to show the second attempt still fails with PermissionException.
    for (int i = 0; i < 2; i++) {
      try {
        wrong.WSSLogout("none");
        fail();
      } catch (PermissionException expected) {
      }
    }
  }

  /** Logs out the session id given with -logout. */
  static class LogoutTool extends CmdLineToolBase {
    /**
     * -logout takes one argument, the session id to log out.
     */
    static final Option LOGOUT = CmdOptionBuilder.option("logout").hasArg("id").withDescription("session to log out").create();
    /**
     * Holds the server's session count seen inside execute, and -1 if execute never ran.
     */
    int _sessionsDuringRun = -1;

    LogoutTool() {
      super(new Option[] {LOGOUT}, "logouttool", ILoginAPI.class);
    }

    protected String getDefaultServerUrl() {
      return null;
    }

    protected String getDefaultUserName() {
      return null;
    }

    protected String getProductCode() {
      return "pl";
    }

    public Option[] getOptionsOneRequired() {
      return new Option[] {LOGOUT};
    }

    public void execute(CommandLine line, String serverUrl, Object proxy) throws RemoteException {
      // Counted before the logout, while both the tool's own session and the one given with
      // -logout exist.
      _sessionsDuringRun = LoginServer.SESSIONS.size();
      ((ILoginAPI) proxy).logout(line.getOptionValue(LOGOUT.getOpt()));
    }
  }

  @Test
  public void cmdLineToolLogsInRunsAndLogsOutOrPrintsHelp() throws Exception {
    String other = RemoteLogin.login("pl", _url, "alice", "secret");
    LogoutTool tool = new LogoutTool();
    // The tool's own login adds a second session beside "other"; it logs out "other" and afterward
    // its own session, leaving none.
    tool.execute(new String[] {"-server", _url, "-user", "alice", "-password", "secret", "-logout", other});
    assertEquals(2, tool._sessionsDuringRun);
    assertTrue(LoginServer.SESSIONS.isEmpty());

    // Help and parse errors go to System.out and System.err, so both are swapped for buffers and
    // put back in finally.
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
    ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
    try {
      System.setOut(new PrintStream(outBytes, true));
      System.setErr(new PrintStream(errBytes, true));
      // Leaving out -password makes parsing fail: the reason goes to stderr and the usage text to
      // stdout.
      new LogoutTool().execute(new String[] {"-server", _url, "-user", "alice", "-logout", "x"});
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertTrue(errBytes.toString(), errBytes.toString().contains("Parsing failed.  Reason: Missing required option: password"));
    assertTrue(outBytes.toString(), outBytes.toString().contains("usage: logouttool"));
  }
}
