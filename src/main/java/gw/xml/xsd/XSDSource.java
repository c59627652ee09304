package gw.xml.xsd;

import java.net.URL;

/**
 * Where a schema document comes from.
 */
public interface XSDSource {
  /**
   * @return the location relative references of the schema resolve against, or null
   */
  URL getBlueprintURL();

  /**
   * The bytes of the schema document itself.
   */
  byte[] getXSDBytes();

  String getDescription();
}
