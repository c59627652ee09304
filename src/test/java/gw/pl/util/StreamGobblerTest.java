/*
 * Runs "java -version", which writes its banner to standard error. A StreamGobbler thread drains
 * that stream into a StringBuffer with "|" as separator, while this thread reads standard output
 * directly.
 */
package gw.pl.util;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StreamGobblerTest {

  @Test
  public void collectsAChildProcessOutput() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process process = new ProcessBuilder(java, "-version").start();
    StringBuffer output = new StringBuffer();
    StreamGobbler gobbler = new StreamGobbler.StringBufferStreamGobbler(process.getErrorStream(), output);
    gobbler.setSeperator("|");
    // The gobbler drains stderr on its own thread while this thread reads stdout.
    gobbler.start();
    String stdout = StreamGobbler.convertInputStreamToString(process.getInputStream());
    assertEquals(0, process.waitFor());
    // Waits at most ten seconds for the gobbler to finish before its buffer is read.
    gobbler.join(10000);

    assertEquals("", stdout);
    String text = output.toString();
    // Each line break is replaced by the separator, which also closes the last line.
    assertTrue(text, text.contains("version \"") && text.endsWith("|") && !text.contains("\n"));
  }
}
