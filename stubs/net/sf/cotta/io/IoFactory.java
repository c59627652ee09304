// Stand-in for the cotta library's net.sf.cotta.io.IoFactory: opens the streams of one file.
package net.sf.cotta.io;

import net.sf.cotta.TIoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoFactory {
  private final File _file;

  public IoFactory(File file) {
    _file = file;
  }

  public InputStream inputStream() throws TIoException {
    try {
      return new FileInputStream(_file);
    } catch (IOException e) {
      throw new TIoException(_file.getPath(), e);
    }
  }

  /** Truncates the file (OVERWRITE is the only mode), creating missing parent folders first. */
  public OutputStream outputStream(OutputMode mode) throws TIoException {
    File dir = _file.getAbsoluteFile().getParentFile();
    if (dir != null) {
      dir.mkdirs();
    }
    try {
      return new FileOutputStream(_file);
    } catch (IOException e) {
      throw new TIoException(_file.getPath(), e);
    }
  }
}
