/*
 * Represents a src element of a module, whose text content is the source entry's value. The String
 * constructor builds one in code by setting that text.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleSrcSpec;

import gw.xml.XMLNode;

import javax.xml.namespace.QName;

public class ModuleSrcNode extends XMLNode implements IModuleSrcSpec {
  static final QName QNAME = new QName("src");

  public ModuleSrcNode() {
  }

  public ModuleSrcNode(String val) {
    this();
    setText(val);
  }

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  public String getValue() {
    return getText();
  }
}
