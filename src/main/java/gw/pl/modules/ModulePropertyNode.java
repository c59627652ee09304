/*
 * Represents a property element of a module: the name attribute gives the key and the element text
 * gives the value, both read straight from the XML tree.
 */
package gw.pl.modules;

import com.elnovio.modules.IModulePropertySpec;

import gw.xml.XMLNode;

import javax.xml.namespace.QName;

public class ModulePropertyNode extends XMLNode implements IModulePropertySpec {
  static final QName QNAME = new QName("property");

  public static final String NAME = "name";

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  public String getName() {
    return getAttributeValue(NAME);
  }

  public String getValue() {
    return getText();
  }
}
