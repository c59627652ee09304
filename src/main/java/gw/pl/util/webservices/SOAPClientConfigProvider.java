package gw.pl.util.webservices;

import java.io.InputStream;

import org.apache.axis.configuration.FileProvider;

/**
 *
 * This provides the global configuration for the client side soap bindings.
 * It is put into each service via the service locator (i.e. APIServiceLocator)
 */
public class SOAPClientConfigProvider extends FileProvider {
  /**
   * Looked up as a resource of this class's loader; a missing file fails construction with
   * IllegalStateException.
   */
  private static final String CONFIG_FILE = "gw-client-config.wsdd";

  public SOAPClientConfigProvider() {
    super(getConfigFileStream());
  }

  private static InputStream getConfigFileStream() {
    InputStream resourceAsStream = SOAPClientConfigProvider.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
    if (resourceAsStream == null) {
      throw new IllegalStateException("Cannot find client config file " + CONFIG_FILE);
    }
    return resourceAsStream;
  }
}
