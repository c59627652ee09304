// Stand-in for the script runtime's gw.lang.reflect.gs.IGosuClassRepository: the source files a module reads.
package gw.lang.reflect.gs;

import gw.fs.IFile;

import java.util.Set;

public interface IGosuClassRepository {
  /** The dotted names, without the extension, of the files with that extension ("a/b/c.xsd" gives "a.b.c"). */
  Set<String> getAllTypeNames(String extension);

  /** The file at that '/'-separated path, or null. */
  IFile findFirstFile(String resourceName);

  void typesRefreshed(Object request);
}
