/*
 * An Axis handler that adds per-thread authentication and custom values to outgoing SOAP messages.
 * Static setters fill thread-local state: a map of header names to values, a read timeout and a
 * cookie. When Axis runs invoke for a message on the same thread, the non-null map entries become
 * SOAP header elements in one fixed namespace. The timeout and cookie are also set on the message
 * context. Values must be set on the thread that makes the call, because other threads do not see
 * them.
 */
package gw.pl.util.webservices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

public class SOAPOutboundHandler extends BasicHandler {
  /**
   * Holds a Map from QName to String for each thread, created on the first setHeaderElement.
   */
  private static ThreadLocal HEADER_ELEMENTS = new ThreadLocal();
  /**
   * Holds an Integer of milliseconds for each thread; when unset, invoke uses 600000, which is ten
   * minutes.
   */
  public static ThreadLocal READ_TIMEOUT = new ThreadLocal();

  /**
   * Whatever object is set here is copied to the message context's "Cookie" property.
   */
  public static ThreadLocal COOKIES = new ThreadLocal();
  private static final String ELNOVIO_NAMESPACE = "http://www.elnovio.com/soap";

  public SOAPOutboundHandler() {
  }

  /**
   * The session-token mode and the user/password mode exclude each other: setting one removes the
   * other's headers.
   */
  public static void setSessionId(String sessionId) {
    setHeader(Globals.GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY, sessionId);
    clearHeader(Globals.GW_AUTHENTICATION_USERNAME_PROPERTY);
    clearHeader(Globals.GW_AUTHENTICATION_PASSWORD_PROPERTY);
  }

  public static void setCookie(Object cookie) {
    COOKIES.set(cookie);
  }

  public static void clearCookie() {
    COOKIES.set(null);
  }

  public static void clearSessionId() {
    // Stores null instead of removing the key; invoke skips null values, so no header is sent.
    setHeader(Globals.GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY, null);
  }

  public static void setDirectLogin(String userName, String password) {
    setHeader(Globals.GW_AUTHENTICATION_USERNAME_PROPERTY, userName);
    setHeader(Globals.GW_AUTHENTICATION_PASSWORD_PROPERTY, password);
    clearHeader(Globals.GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY);
  }

  public static void clear() {
    // Resets headers and cookie but leaves READ_TIMEOUT as set.
    HEADER_ELEMENTS.set(null);
    COOKIES.set(null);
  }

  public static void setHeader(String headerName, String headerValue) {
    setHeaderElement(new QName(ELNOVIO_NAMESPACE, headerName), headerValue);
  }

  public static String getHeader(String headerName) {
    return getHeader(new QName(ELNOVIO_NAMESPACE, headerName));
  }

  public static void clearHeader(String headerName) {
    clearHeaderElement(new QName(ELNOVIO_NAMESPACE, headerName));
  }

  private static void setHeaderElement(QName qname, String headerValue) {
    Map headerElements = (Map) HEADER_ELEMENTS.get();
    if (headerElements == null) {
      headerElements = new HashMap();
      HEADER_ELEMENTS.set(headerElements);
    }
    headerElements.put(qname, headerValue);
  }

  private static String getHeader(QName qname) {
    String retVal = null;
    Map headerElements = (Map) HEADER_ELEMENTS.get();
    if (headerElements != null) {
      retVal = (String) headerElements.get(qname);
    }
    return retVal;
  }

  private static void clearHeaderElement(QName qname) {
    Map headerElements = (Map) HEADER_ELEMENTS.get();
    if (headerElements != null) {
      headerElements.remove(qname);
    }
  }

  public void invoke(MessageContext msgContext) throws AxisFault {
    Message msg = (Message) msgContext.getMessage();
    SOAPEnvelope env = msg.getSOAPEnvelope();

    Map headerElements = (Map) HEADER_ELEMENTS.get();
    if (headerElements != null) {
      // HashMap iteration order is unspecified, so the order of the added headers is not fixed.
      Iterator headers = headerElements.keySet().iterator();
      while (headers.hasNext()) {
        QName qname = (QName) headers.next();
        String headerValue = (String) headerElements.get(qname);
        if (headerValue != null) {
          SOAPHeaderElement header = new SOAPHeaderElement(qname, headerValue);
          env.addHeader(header);
        }
      }
    }

    int timeoutValue;
    if (READ_TIMEOUT.get() == null) {
      timeoutValue = 600000;
    } else {
      // Unboxed as an Integer; a value of any other type throws ClassCastException here.
      timeoutValue = (Integer) READ_TIMEOUT.get();
    }
    msgContext.setTimeout(timeoutValue);

    Object cookie = COOKIES.get();
    // Without a cookie the property is left untouched, not cleared.
    if (cookie != null) {
      msgContext.setProperty("Cookie", cookie);
    }
  }
}
