// Stand-in for the cotta library's net.sf.cotta.io.OutputMode: only the mode this project uses.
package net.sf.cotta.io;

public enum OutputMode {
  OVERWRITE
}
