package gw.pl.modules;

import gw.xml.XMLNode;

import javax.xml.namespace.QName;

/**
 * An importmodules element that names another modules file through its file attribute.
 */
public class ImportModulesNode extends XMLNode {

  static final QName QNAME = new QName("importmodules");

  public static final String FILE = "file";

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  /**
   * @return the relative path to the imported modules file, without variable expansion
   */
  public String getFileRelativePath() {
    // Null when the file attribute is absent.
    return getAttributeValue(FILE);
  }
}
