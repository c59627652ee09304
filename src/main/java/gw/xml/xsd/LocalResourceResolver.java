package gw.xml.xsd;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Resolves the system ids of entities the parser reads.
 */
public class LocalResourceResolver {

  /**
   * @param baseURI the URI of the referring document, or null to resolve against the working directory
   * @return the absolute system id, so references inside the resource resolve against its own location
   */
  public static String resolveResource( String baseURI, String systemId ) throws IOException {
    // An existing working directory's file URI ends in a slash, so a relative id such as "a.xsd"
    // resolves inside that directory rather than beside it.
    URL base = baseURI != null ? new URL( baseURI ) : new File( "" ).getAbsoluteFile().toURI().toURL();
    return new URL( base, systemId ).toExternalForm();
  }
}
