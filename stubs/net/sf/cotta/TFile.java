// Stand-in for the cotta library's net.sf.cotta.TFile: a file over java.io.File, with the members this project calls.
package net.sf.cotta;

import net.sf.cotta.io.IoFactory;

import java.io.File;
import java.io.IOException;

public class TFile {
  private final File _file;

  TFile(File file) {
    _file = file;
  }

  /** The last segment of the path. */
  public String name() {
    return _file.getName();
  }

  public IoFactory io() {
    return new IoFactory(_file);
  }

  public String toCanonicalPath() throws TIoException {
    try {
      return _file.getCanonicalPath();
    } catch (IOException e) {
      throw new TIoException(_file.getPath(), e);
    }
  }
}
