/*
 * Represents a typeloader element. Unlike the other value nodes, its value comes from the class
 * attribute rather than the element text.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleTypeloaderSpec;

import gw.xml.XMLNode;

import javax.xml.namespace.QName;

public class ModuleTypeLoaderNode extends XMLNode implements IModuleTypeloaderSpec {
  static final QName QNAME = new QName("typeloader");
  public static String CLASS = "class";

  public ModuleTypeLoaderNode() {
  }

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  public String getValue() {
    return getAttributeValue(CLASS);
  }
}
