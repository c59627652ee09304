package gw.pl.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.sf.cotta.TFile;

public class FileUtil {

  /**
   * Reads the file as UTF-8, the encoding StreamUtil.toBytes writes.
   */
  public static Reader getFileReader(TFile file) throws IOException {
    return new InputStreamReader(file.io().inputStream(), StandardCharsets.UTF_8);
  }
}
