/*
 * Represents a dependency element of a module file. Its text is the name of the module depended
 * on, and its attributes give its scope and whether it is exported.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleDependencySpec;

import gw.xml.XMLNode;

import javax.xml.namespace.QName;

public class ModuleDependencyNode extends XMLNode implements IModuleDependencySpec {
  static final QName QNAME = new QName("dependency");

  public static String EXPORT = "export";
  public static String SCOPE = "scope";


  public ModuleDependencyNode() {
  }

  public ModuleDependencyNode(String val) {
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

  public boolean isShouldExport() {
    final String shouldExport = getAttributeValue(EXPORT);
    // A missing export attribute means exported. Otherwise Boolean.valueOf yields true only for
    // "true", ignoring case, so a value such as "yes" gives false.
    return shouldExport == null || Boolean.valueOf(shouldExport);
  }

  public String getScope() {
    return getAttributeValue(SCOPE);
  }

  private String capitalize(String s) {
    char[] chars = s.toCharArray();
    if (chars.length > 1) {
      chars[0] = Character.toUpperCase(chars[0]);
    }
    return new String(chars);
  }

}
