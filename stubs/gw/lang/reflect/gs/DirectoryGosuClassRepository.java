// Stand-in for the script runtime's file-system class repository (gw.lang.reflect.gs.DirectoryGosuClassRepository here): one folder, plus the schema resources the runtime ships.
package gw.lang.reflect.gs;

import gw.config.CommonServices;
import gw.fs.IFile;

import java.io.File;
import java.net.URL;
import java.util.Set;
import java.util.TreeSet;

public class DirectoryGosuClassRepository implements IFileSystemGosuClassRepository {
  /** Class-path resources every repository also serves (the runtime's own schemas). */
  private static final String[] RUNTIME_RESOURCES = {"gw/xml/xsd/xsdtypes.xsd"};

  private final File _dir;

  public DirectoryGosuClassRepository(File dir) {
    _dir = dir.getAbsoluteFile().toPath().normalize().toFile();
  }

  public Set<String> getAllTypeNames(String extension) {
    Set<String> names = new TreeSet<String>();
    addNames(_dir, "", extension, names);
    for (String resource : RUNTIME_RESOURCES) {
      if (resource.endsWith(extension) && getClass().getClassLoader().getResource(resource) != null) {
        names.add(resource.substring(0, resource.length() - extension.length()).replace('/', '.'));
      }
    }
    return names;
  }

  private void addNames(File dir, String prefix, String extension, Set<String> names) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      String name = file.getName();
      if (file.isDirectory()) {
        addNames(file, prefix + name + ".", extension, names);
      } else if (name.endsWith(extension)) {
        names.add(prefix + name.substring(0, name.length() - extension.length()));
      }
    }
  }

  /** The file in the folder, else a runtime resource of that name, else null. */
  public IFile findFirstFile(String resourceName) {
    File file = new File(_dir, resourceName);
    if (file.isFile()) {
      return CommonServices.getFileSystem().getIFile(file);
    }
    for (String resource : RUNTIME_RESOURCES) {
      URL url = resource.equals(resourceName) ? getClass().getClassLoader().getResource(resource) : null;
      if (url != null) {
        return CommonServices.getFileSystem().getIFile(url);
      }
    }
    return null;
  }

  /** Nothing is cached: the folder is read on each call. */
  public void typesRefreshed(Object request) {
  }
}
