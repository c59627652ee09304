// Stand-in for the product's sign-in service: ILoginAPI over a small users file, in embedded Jetty on 127.0.0.1.
package gw.pl.util.webservices.login.server;

import gw.pl.util.webservices.GWAxisSOAPPluginServlet;
import gw.pl.util.webservices.Globals;
import gw.pl.util.webservices.login.api.ILoginAPI;
import gw.pl.util.webservices.login.fault.LoginException;
import gw.pl.util.webservices.login.fault.PermissionException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.transport.http.HTTPConstants;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.ResourceCollection;

/**
 * The login server: {@code LoginServer <port>} serves the login API at
 * http://127.0.0.1:&lt;port&gt;/gw/soap/ILoginAPI, so the server URL for the tools is http://127.0.0.1:&lt;port&gt;/gw.
 * GWAxisSOAPPluginServlet serves one webapp made of two folders (paths relative to the project folder):
 * stubs/webapp (this stand-in's services/wsdd and users file) over src/main/webapp (the main code's WEB-INF).
 * Axis creates an instance per call, so the users and sessions are static.
 */
public class LoginServer implements ILoginAPI {
  static final String STUB_WEBAPP = "stubs/webapp";
  static final String MAIN_WEBAPP = "src/main/webapp";
  static final String CONTEXT_PATH = "/gw";
  private static final String HEADER_NAMESPACE = "http://www.elnovio.com/soap";
  private static final String SESSION_ATTRIBUTE = "gw_session";

  private static final Properties USERS = new Properties();
  /** The session ids logged in and not yet logged out. */
  public static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();

  public static void main(String[] args) throws Exception {
    Server server = start(Integer.parseInt(args[0]));
    System.out.println("Login server at " + url(server));
    server.join();
  }

  /**
   * Starts the server on 127.0.0.1; port 0 takes a free port.
   */
  public static Server start(int port) throws Exception {
    InputStream in = new FileInputStream(STUB_WEBAPP + "/users.properties");
    try {
      USERS.load(in);
    } finally {
      in.close();
    }
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.setContextPath(CONTEXT_PATH);
    context.setBaseResource(new ResourceCollection(new String[] {STUB_WEBAPP, MAIN_WEBAPP}));
    ServletHolder axis = context.addServlet(GWAxisSOAPPluginServlet.class, "/soap/*");
    // Axis makes an attachments folder in WEB-INF unless it is given an existing one
    axis.setInitParameter("axis.attachments.Directory", System.getProperty("java.io.tmpdir"));
    axis.setInitOrder(1);
    Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    server.setHandler(context);
    server.start();
    return server;
  }

  /** The server URL to give the tools. */
  public static String url(Server server) {
    return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + CONTEXT_PATH;
  }

  /**
   * Answers a new session id; a ?stateful request also gets an HTTP session holding it (and so a cookie).
   */
  public String login(String username, String password) throws RemoteException {
    checkPassword(username, password);
    String sessionId = UUID.randomUUID().toString();
    if (isStateful(request())) {
      request().getSession(true).setAttribute(SESSION_ATTRIBUTE, sessionId);
    }
    SESSIONS.add(sessionId);
    return sessionId;
  }

  public void logout(String sessionID) throws RemoteException {
    checkCaller();
    SESSIONS.remove(sessionID);
  }

  public void WSSLogin(String username, String password) throws RemoteException {
    checkPassword(username, password);
  }

  public void WSSLogout(String sessionID) throws RemoteException {
    logout(sessionID);
  }

  private static void checkPassword(String username, String password) throws LoginException {
    if (!isUser(username, password)) {
      LoginException fault = new LoginException();
      fault.setFaultString("Unknown user or wrong password: " + username);
      throw fault;
    }
  }

  private static boolean isUser(String username, String password) {
    return username != null && password != null && password.equals(USERS.getProperty(username));
  }

  /**
   * A session header must name a live session and, on a ?stateful request, come with the HTTP session of that
   * session id; user and password headers must match the users file (else PermissionException, which every
   * operation declares). A call with neither is let through.
   */
  private static void checkCaller() throws RemoteException {
    String sessionId = header(Globals.GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY);
    if (sessionId != null) {
      HttpSession httpSession = request().getSession(false);
      if (!SESSIONS.contains(sessionId) || isStateful(request())
          && (httpSession == null || !sessionId.equals(httpSession.getAttribute(SESSION_ATTRIBUTE)))) {
        throw new AxisFault("Invalid Session Exception: " + sessionId);
      }
    } else if (header(Globals.GW_AUTHENTICATION_USERNAME_PROPERTY) != null
        && !isUser(header(Globals.GW_AUTHENTICATION_USERNAME_PROPERTY), header(Globals.GW_AUTHENTICATION_PASSWORD_PROPERTY))) {
      PermissionException fault = new PermissionException();
      fault.setFaultString("Unknown user or wrong password in the headers");
      throw fault;
    }
  }

  private static String header(String name) throws AxisFault {
    SOAPHeaderElement header = MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope().getHeaderByName(HEADER_NAMESPACE, name);
    return header == null ? null : header.getValue();
  }

  private static HttpServletRequest request() {
    return (HttpServletRequest) MessageContext.getCurrentContext().getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
  }

  private static boolean isStateful(HttpServletRequest request) {
    return request.getQueryString() != null && request.getQueryString().contains("stateful");
  }
}
