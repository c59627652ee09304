/*
 * Reads one module description from XML into a tree of typed nodes and exposes its parts. fromFile
 * and fromInputStream give XMLParser the classes listed by nodeClasses, and the cast of the result
 * assumes the root element is a module element. Accessors then read the name attribute and gather
 * the dependency, src, property and typeloader children into arrays. addProperty and
 * removeProperty edit the same in-memory tree.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleSpec;
import com.elnovio.modules.IModuleTypeloaderSpec;

import gw.pl.util.ExceptionUtil;
import gw.util.StreamUtil;
import gw.xml.XMLNode;
import gw.xml.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class ModuleNode extends XMLNode implements IModuleSpec {
  public static ModuleNode fromFile(File moduleFile) {
    // Declared before the try so the finally block can close whatever was opened.
    InputStream in = null;
    try {
      in = new FileInputStream(moduleFile);
      // A root element that is not a module makes this cast throw ClassCastException, which is not
      // caught here.
      return (ModuleNode) XMLParser.parseInputStream(in, moduleFile.getName(), nodeClasses());
    } catch (IOException e) {
      // Checked I/O errors, including a file that cannot be opened, are rethrown unchecked through
      // ExceptionUtil.
      throw ExceptionUtil.convertToRuntimeException(e);
    } finally {
      try {
        // Close failures are ignored so they cannot replace the parse result or the exception
        // already in flight.
        StreamUtil.close(in);
      } catch (IOException e) {
        // ignore
      }
    }
  }
  
  public static ModuleNode fromInputStream(InputStream in, String filename) {
    // Unlike fromFile, this leaves the stream open, so the caller owns it and must close it.
    return (ModuleNode) XMLParser.parseInputStream(in, filename, nodeClasses());
  }
  
  /**
   * Package-private, and it builds a new mutable list on each call, so ModulesNode can append its
   * own classes without changing what plain module parsing accepts.
   */
  static List<Class<? extends XMLNode>> nodeClasses() {
    List<Class<? extends XMLNode>> nodeClasses = new ArrayList<Class<? extends XMLNode>>();
    nodeClasses.add(ModuleDependencyNode.class);
    nodeClasses.add(ModuleSrcNode.class);
    nodeClasses.add(ModuleTypeLoadersNode.class);
    nodeClasses.add(ModuleTypeLoaderNode.class);
    nodeClasses.add(ModuleNode.class);
    nodeClasses.add(ModulePropertyNode.class);
    return nodeClasses;
  }

  static final QName QNAME = new QName("module");

  public static final String NAME = "name";

  @Override
  public QName getDefaultQName() {
    return QNAME;
  }

  public String getName() {
    return getAttributeValue(NAME);
  }

  /**
   * No prefix or parent name is added; the fully qualified name is the plain name attribute.
   */
  public String getFullyQualifiedName() {
    return getName();
  }

  public ModuleDependencyNode[] getDependencies() {
    List<ModuleDependencyNode> list = getChildList(ModuleDependencyNode.class);
    return list.toArray(new ModuleDependencyNode[list.size()]);
  }

  public ModuleSrcNode[] getSources() {
    List<ModuleSrcNode> list = getChildList(ModuleSrcNode.class);
    return list.toArray(new ModuleSrcNode[list.size()]);
  }

  /**
   * Typeloaders sit under a typeloaders wrapper element. When there is no wrapper, an empty array
   * is returned rather than null.
   */
  public IModuleTypeloaderSpec[] getTypeloaders() {
    ModuleTypeLoadersNode typeloadersNode = getChildElement(ModuleTypeLoadersNode.class);
    if (typeloadersNode != null) {
      List<ModuleTypeLoaderNode> list = typeloadersNode.getTypeloaders();
      return list.toArray(new ModuleTypeLoaderNode[list.size()]);
    }
    return new ModuleTypeLoaderNode[0];
  }

  public ModulePropertyNode[] getProperties() {
    List<ModulePropertyNode> list = getChildList(ModulePropertyNode.class);
    return list.toArray(new ModulePropertyNode[list.size()]);
  }

  public void removeProperty(ModulePropertyNode propNode) {
    removeChildElement(propNode);
  }

  public void addProperty(ModulePropertyNode propNode) {
    addChild(propNode);
  }

  /**
   * Returns the wrapper node itself, which may be null when the module has no typeloaders element,
   * as the null check in getTypeloaders shows.
   */
  public ModuleTypeLoadersNode getTypeLoaders() {
    return getChildElement(ModuleTypeLoadersNode.class);
  }
}
