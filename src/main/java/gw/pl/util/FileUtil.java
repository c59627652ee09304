package gw.pl.util;

import gw.util.StreamUtil;

import java.io.IOException;
import java.io.Reader;

import net.sf.cotta.TFile;

public class FileUtil {

  /**
   * Reads the file as UTF-8, the encoding StreamUtil.toBytes writes.
   */
  public static Reader getFileReader(TFile file) throws IOException {
    // The caller owns the returned reader and has to close it.
    return StreamUtil.getInputStreamReader(file.io().inputStream());
  }
}
