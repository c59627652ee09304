// Stand-in for the script runtime's gw.fs.IFileSystem: hands out IFiles for java.io.Files and URLs.
package gw.fs;

import java.io.File;
import java.net.URL;

public interface IFileSystem {
  IFile getIFile(File file);

  IFile getIFile(URL url);
}
