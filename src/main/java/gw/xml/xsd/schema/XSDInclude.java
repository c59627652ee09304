/*
 * An include node that uses the inherited schemaLocation resolution unchanged.
 */
package gw.xml.xsd.schema;

public class XSDInclude extends XSDImportOrInclude {

}
