// Stand-in for the cotta library's net.sf.cotta.TFileFactory: only the factory method for physical files.
package net.sf.cotta;

import java.io.File;

public class TFileFactory {
  public static TFile physicalFile(File file) {
    return new TFile(file);
  }
}
