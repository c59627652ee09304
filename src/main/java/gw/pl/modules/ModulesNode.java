/*
 * Reads a modules file, the top-level XML that lists modules, into a node tree and exposes its
 * settings. fromFile opens the file through a cotta TFile, parses it with the module node classes
 * plus the import and modules classes, and records the TFile it came from. Accessors return the
 * contained modules, find one by name, and read the product, target, modules-root and servlet-root
 * attributes. They also list imported modules files as unexpanded relative paths.
 */
package gw.pl.modules;

import com.elnovio.modules.IModulesSpec;

import gw.pl.util.ArgCheck;
import gw.pl.util.ExceptionUtil;
import gw.util.StreamUtil;
import gw.xml.XMLNode;
import gw.xml.XMLParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import net.sf.cotta.TFile;
import net.sf.cotta.TFileFactory;
import net.sf.cotta.TIoException;

public class ModulesNode extends XMLNode implements IModulesSpec {
  public static ModulesNode fromFile(File modulesFile) {
    // A plain File is wrapped as a physical TFile so that both entry points share one parsing
    // path.
    return fromFile(TFileFactory.physicalFile(modulesFile));
  }

  public static ModulesNode fromFile(TFile modulesFile) {
    InputStream in = null;
    try {
      in = modulesFile.io().inputStream();
      // The canonical path is the name given to the parser, and the cast assumes the root element
      // is a modules element.
      ModulesNode modulesNode = (ModulesNode) XMLParser.parseInputStream(in, modulesFile.toCanonicalPath(), nodeClasses());
      // Only this method sets the field, so a node built any other way reports null from
      // getModulesFile.
      modulesNode.setModulesFile(modulesFile);
      return modulesNode;
    } catch (TIoException e) {
      // Only cotta's TIoException is converted to an unchecked exception here.
      throw ExceptionUtil.convertToRuntimeException(e);
    } finally {
      try {
        StreamUtil.close(in);
      } catch (IOException e) {
        // ignore
      }
    }
  }

  private static List<Class<? extends XMLNode>> nodeClasses() {
    // Extends the new list that ModuleNode.nodeClasses builds on each call, so parsing a module
    // file alone does not accept import or modules elements.
    List<Class<? extends XMLNode>> nodeClasses = ModuleNode.nodeClasses();
    nodeClasses.add(ImportModulesNode.class);
    nodeClasses.add(ModulesNode.class);
    return nodeClasses;
  }

  static final QName QNAME = new QName("modules");

  static final String PRODUCT = "product";
  static final String TARGET = "target";
  static final String MODULES_ROOT = "modulesRoot";

  static final String JETTY_WEB_ROOT = "jettyWebRoot";
  static final String LOCAL_SERVLET_ROOT = "localServletRoot";

  /**
   * The location of the modules file, if created from a TFile.
   */
  private TFile _modulesFile;

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  /**
   * @return the relative paths to the imported modules files, without variable expansion
   */
  public String[] getImportModulesFileRelativePaths() {
    ArrayList<String> paths = new ArrayList<>();
    List<ImportModulesNode> importModulesNodes = getChildList(ImportModulesNode.class);
    // Whether getChildList yields null or an empty list, no import elements means an empty array
    // is returned.
    if (importModulesNodes != null) {
      for (ImportModulesNode importModulesNode : importModulesNodes) {
        paths.add(importModulesNode.getFileRelativePath());
      }
    }
    return paths.toArray(new String[paths.size()]);
  }

  public ModuleNode[] getModules() {
    List<ModuleNode> list = getChildList(ModuleNode.class);
    return list.toArray(new ModuleNode[list.size()]);
  }

  /**
   * Searches in document order: the first module whose name attribute equals moduleName is
   * returned, and null is returned when none matches. A null moduleName is rejected by ArgCheck
   * before the search.
   */
  public ModuleNode getModule(String moduleName) {
    ArgCheck.nonNull(moduleName, "moduleName");
    for (ModuleNode moduleNode : getModules()) {
      if (moduleName.equals(moduleNode.getName())) {
        return moduleNode;
      }
    }
    return null;
  }

  public void addModule(ModuleNode moduleNode) {
    addChild(moduleNode);
  }

  public String getProduct() {
    return getAttributeValue(PRODUCT);
  }

  public String getTarget() {
    return getAttributeValue(TARGET);
  }

  /**
   * Changes the target attribute in memory only; nothing here writes the file back.
   */
  public void setTarget(String target) {
    setAttributeValue(TARGET, target);
  }

  public String getLocalServletRoot() {
    // localServletRoot takes precedence. jettyWebRoot is read only as a fallback when that first
    // lookup yields null.
    String val = getAttributeValue(LOCAL_SERVLET_ROOT);
    if (val == null) {
      val = getAttributeValue(JETTY_WEB_ROOT);
    }
    return val;
  }

  public String getModulesRoot() {
    return getAttributeValue(MODULES_ROOT);
  }

  public TFile getModulesFile() {
    return _modulesFile;
  }

  private void setModulesFile(TFile modulesFile) {
    _modulesFile = modulesFile;
  }

}
