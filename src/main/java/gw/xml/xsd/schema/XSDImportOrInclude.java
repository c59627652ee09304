/*
 * Resolves the schemaLocation of an import or include against the including schema's URL; with no
 * location the result is null.
 */
package gw.xml.xsd.schema;

import java.net.MalformedURLException;
import java.net.URL;

public class XSDImportOrInclude extends XSDXMLNode {

  public URL getIncludedSchema(URL context) {
    String location = getAttributeValue("schemaLocation");
    if (location == null) {
      return null;
    }
    try {
      // "types.xsd" with context ".../a/main.xsd" gives ".../a/types.xsd"; a malformed result is
      // rethrown unchecked.
      return new URL(
          context, location);
    } catch (MalformedURLException ex) {
      throw new RuntimeException(ex);
    }
  }
}
