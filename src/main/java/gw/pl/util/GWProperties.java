/*
 * Process-wide singleton Properties: lookups that miss here fall back to JVM system properties,
 * and each write goes to both stores.
 */
package gw.pl.util;

import java.util.Properties;

public class GWProperties extends Properties {
  private static GWProperties _instance = new GWProperties();

  private GWProperties() {
    super();
  }

  public static GWProperties instance() {
    return _instance;
  }

  public String getProperty(String key) {
    String retVal = super.getProperty(key);
    if (retVal == null) {
      retVal = System.getProperty(key);
    }
    return retVal;
  }

  public String getProperty(String key, String def) {
    // Missing keys return def, so System properties are consulted only when def is null.
    String retVal = super.getProperty(key, def);
    if (retVal == null) {
      retVal = System.getProperty(key, def);
    }
    return retVal;
  }

  public Object setProperty(String key, String value) {
    super.setProperty(key,value);
    // The returned previous value comes from the system properties.
    return System.setProperty(key, value);
  }
}
