// Stand-in for the script runtime's gw.fs.IFile: a file of its virtual file system.
package gw.fs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public interface IFile {
  String getName();

  IResourcePath getPath();

  URI toURI();

  InputStream openInputStream() throws IOException;
}
