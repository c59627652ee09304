/*
 * Wraps the typeloaders element of a module and lists the typeloader children it holds, which
 * ModuleNode turns into an array.
 */
package gw.pl.modules;

import gw.xml.XMLNode;

import java.util.List;

import javax.xml.namespace.QName;

public class ModuleTypeLoadersNode extends XMLNode {

  static final QName QNAME = new QName("typeloaders");

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  public List<ModuleTypeLoaderNode> getTypeloaders() {
    return getChildList(ModuleTypeLoaderNode.class);
  }
}
