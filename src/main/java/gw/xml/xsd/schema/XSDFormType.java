/*
 * Values of the XSD form and form-default attributes, parsed from attribute text with valueOf.
 */
package gw.xml.xsd.schema;

public enum XSDFormType {
  qualified,
  unqualified}
