package gw.pl.util;

import gw.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import net.sf.cotta.TFile;
import net.sf.cotta.TFileFilter;
import net.sf.cotta.io.OutputMode;

/**
 * Converts the line breaks of text files to DOS or UNIX format.
 */
public class LineBreakUtil {

  static public enum TextFileFormat {
    DOS,
    UNIX
  }

  private final TFileFilter _tfileFilter;

  public LineBreakUtil() {
    this(SuffixTextFileFilter.DEFAULT_INSTANCE);
  }

  public LineBreakUtil(TFileFilter tfileFilter) {
    _tfileFilter = tfileFilter;
  }

  /**
   * The whole file is read into memory first, and the file is rewritten only when something
   * changed. This leaves files with no changes untouched.
   */
  public void convertFile(TFile file, TextFileFormat fmt) throws IOException {
    if (!_tfileFilter.accept(file)) {
      return;
    }
    Reader in = null;
    Writer out = null;
    boolean changeDetected;
    try {
      in = FileUtil.getFileReader(file);
      out = new StringWriter();
      changeDetected = convertStream(in, out, fmt);
    } finally {
      closeHandles(in, out);
    }
    if (changeDetected) {
      OutputStream os = file.io().outputStream( OutputMode.OVERWRITE);
      try {
        os.write( StreamUtil.toBytes(out.toString()));
      } finally {
        os.close();
      }
    }
  }

  /**
   * Returns true if the output differs from the input. For UNIX, every '\r' is removed. For DOS, a
   * lone '\n' gets a '\r' before it. Both formats ensure a trailing line break, so empty input
   * becomes a single newline.
   */
  public boolean convertStream(Reader in, Writer out, TextFileFormat fmt) throws IOException {
    boolean changeDetected = false;
    int current = in.read();
    int previous = -1;
    if (fmt == TextFileFormat.UNIX) {
      while (current >= 0) {
        if (current != '\r') {
          out.write(current);
          previous = current;
        } else {
          changeDetected = true;
        }
        current = in.read();
      }
     // always add a newline char at the end
     // of the file if it is not there
      if (previous != '\n') {
        out.write('\n');
        changeDetected = true;
      }
    } else { // DOS
      while (current >= 0) {
        // previous becomes the '\r' just written, so an existing "\r\n" is not doubled.
        if (previous != '\r' && current == '\n') {
          previous = '\r';
          out.write(previous);
          changeDetected = true;
        }
        out.write(current);
        previous = current;
        current = in.read();
      }
     // always add a newline char at the end
     // of the file if it is not there
      if (previous == '\r') {
        out.write('\n');
        changeDetected = true;
      } else if (previous != '\n') {
        out.write('\r');
        out.write('\n');
        changeDetected = true;
      }
    }
    return changeDetected;
  }

  /**
   * Close failures are ignored so that the second handle still gets closed.
   */
  public static void closeHandles(Reader in, Writer out) {
    try {
      if (in != null) {
        in.close();
      }
    } catch (Exception e) {
      // ignore
    }
    try {
      if (out != null) {
        out.close();
      }
    } catch (Exception e) {
      // ignore
    }
  }
}
