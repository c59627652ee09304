// Stand-in for the cotta library's net.sf.cotta.io.OutputProcessor: writes through an OutputManager.
package net.sf.cotta.io;

import java.io.IOException;

public interface OutputProcessor {
  void process(OutputManager outputManager) throws IOException;
}
