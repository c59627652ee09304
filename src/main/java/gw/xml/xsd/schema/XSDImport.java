/*
 * An import node that adds its namespace attribute to the inherited location handling.
 */
package gw.xml.xsd.schema;

public class XSDImport extends XSDImportOrInclude {

  public String getIncludedNamespace() {
    return getAttributeValue("namespace");
  }
}
