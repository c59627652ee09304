/*
 * Loads the default server URL and user name from a server properties file once, when the class is
 * first loaded, and builds SOAP endpoint URLs from a server URL and API name. The properties come
 * from the first source that loads: a path given by a system property, the working directory, the
 * parent of the working directory, then a per-application resource on the context class loader.
 * The header-name constants are the keys that SOAPAuthenticationHandler and SOAPOutboundHandler
 * share.
 */
package gw.pl.util.webservices;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *
 * Contains common constants for generated serverproxy code.
 */
public class Globals {
  /**
   * SOAP is the path segment before each API name in the server URLs; the constants after it
   * name the SOAP header elements that SOAPOutboundHandler adds in its own namespace.
   */
  public static final String SOAP = "soap";
  public static final String GW_AUTHENTICATION_SECURITY_TOKEN_CONTEXT_PROPERTY = "gw_auth_prop";
  public static final String GW_AUTHENTICATION_USERNAME_PROPERTY = "gw_auth_user_prop";
  public static final String GW_AUTHENTICATION_PASSWORD_PROPERTY = "gw_auth_password_prop";
  public static final String GW_TRANSACTION_ID_PROPERTY = "gw_transaction_id";
  public static final String GW_MAX_OBJECT_RETRIEVAL_PROPERTY = "gw_max_object_retrieval_prop";
  public static final String GW_UNSAFE_DATA_API_MODE = "gw_unsafe_mode";

  /**
   * Set from the loaded properties by the static initializer; null when no source was found or the
   * key is absent.
   */
  public static String USERNAME = null;
  public static String SERVER_URL = null;

  private static class ServerProps {
    public static final String ServerUrl = "server.url";
    public static final String PropertiesFile = "server.properties";
    public static final String UserName = "server.user";
  }

  /**
   * Name of the system property whose value, if set, is tried first as a file path.
   */
  private static final String SERVER_PROP_LOCATION_PROP = "ServerPropertiesFile";
  private static Properties SERVER_PROPS = null;

  /**
   * Order matters: the classpath search stops at the first of these whose resource exists.
   */
  private static String[] APPLICATIONS = new String[] {"cc", "ab", "pc"};

  static {
    loadServerProperties();
  }

  public static String getServerApiUrl(String serverUrl, String apiName) {
    // For server URL S and API "PingAPI" this gives "S/soap/PingAPI?wsdl"; getServerApiUrl2 gives
    // the same without "?wsdl".
    return serverUrl + "/" + SOAP + "/" + apiName + "?wsdl";
  }

  public static String getServerApiUrl2(String serverUrl, String apiName) {
    return serverUrl + "/" + SOAP + "/" + apiName;
  }

  public static String getServerApiUrl(String apiName) {
    // A null SERVER_URL is concatenated as the text "null".
    return getServerApiUrl(SERVER_URL, apiName);
  }

  public static void setDefaultEntityExpansionLimit() {
    // Only fills in a default, so a limit already set on the JVM is kept.
    if (System.getProperty("entityExpansionLimit") == null) {
      System.setProperty("entityExpansionLimit", "10000000");
    }
  }

  private static String getResourcePackageName(String application) {
    return "com/elnovio/" + application + "/config/" + ServerProps.PropertiesFile;
  }

  private static synchronized void loadServerProperties() {
    // The guard makes repeat calls no-ops once the Properties object exists, even if nothing was
    // loaded into it.
    if (SERVER_PROPS != null) {
      return;
    }

    boolean serverPropsLoaded = false;
    SERVER_PROPS = new Properties();

    // first check for server config file paths
    if (System.getProperty(SERVER_PROP_LOCATION_PROP) != null) {
      serverPropsLoaded = loadServerProperties(System.getProperty(SERVER_PROP_LOCATION_PROP));
    }

    if (!serverPropsLoaded) {
      serverPropsLoaded = loadServerProperties(ServerProps.PropertiesFile);
    }

    if (!serverPropsLoaded) {
      File file = new File(ServerProps.PropertiesFile);
      // For a relative name this is the working directory, so its parent is one level up. At the
      // filesystem root the parent is null, and new File(null, name) falls back to the
      // working-directory file.
      File dir = file.getAbsoluteFile().getParentFile();
      if (dir != null) {
        dir = dir.getParentFile();
      }
      file = new File(dir, ServerProps.PropertiesFile);
      serverPropsLoaded = loadServerProperties(file.getAbsolutePath());
    }

    // if not found on the file system, try searching the classpath for each app.
    if (!serverPropsLoaded) {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

      for(int i = 0; i < APPLICATIONS.length; i++) {
        String application = APPLICATIONS[i];
        // try to load the custom props file
        try {
          // Any IOException while loading one application's resource skips to the next
          // application.
          InputStream is = classLoader.getResourceAsStream(getResourcePackageName(application));
          if (is != null) {
            try {
              SERVER_PROPS.load(is);
            } finally {
              is.close();
            }
            serverPropsLoaded = true;
            break;
          }
        } catch (IOException ioe) {
          // nothing
        }
      }
    }

    // Read after all attempts, so a source that fails only adds nothing and later reads see null.
    SERVER_URL = SERVER_PROPS.getProperty(ServerProps.ServerUrl);
    USERNAME = SERVER_PROPS.getProperty(ServerProps.UserName);

  }

  /**
   * Returns false on any IOException, including a missing file, which lets the caller try the next
   * location.
   */
  private static boolean loadServerProperties(String location) {
    try {
      File file = new File(location);
      FileInputStream is = new FileInputStream(file);
      try {
        SERVER_PROPS.load(is);
      } finally {
        is.close();
      }
      System.out.println("Default server properties loaded from " + file.getAbsolutePath());
      return true;
    } catch (IOException ioe) {
      return false;
    }
  }
}
