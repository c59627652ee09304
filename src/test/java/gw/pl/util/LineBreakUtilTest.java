/*
 * Writes UTF-8 text into a temporary file, converts it in place and reads it back. The checks
 * cover DOS and UNIX breaks, a break added at the end, a file left unwritten when nothing changes,
 * and a non-.txt file left as it is.
 */
package gw.pl.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.sf.cotta.TFileFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

public class LineBreakUtilTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Overwrites the file on each call, so one file serves several cases in turn; the converter
   * receives it wrapped as a cotta physical file.
   */
  private String convert(File file, String text, LineBreakUtil.TextFileFormat fmt) throws Exception {
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    new LineBreakUtil().convertFile(TFileFactory.physicalFile(file), fmt);
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void convertsTextFilesToDosAndUnix() throws Exception {
    File txt = tmp.newFile("a.txt");
    // The non-ASCII character survives, so the file is read and written as UTF-8, and a final
    // break is added after "b".
    assertEquals("\u00e9\r\nb\r\n", convert(txt, "\u00e9\nb", LineBreakUtil.TextFileFormat.DOS));
    assertEquals("\u00e9\nb\n", convert(txt, "\u00e9\r\nb\r\n", LineBreakUtil.TextFileFormat.UNIX));
    // A trailing lone '\r' becomes "\r\n" rather than gaining a second break.
    assertEquals("a\r\n", convert(txt, "a\r", LineBreakUtil.TextFileFormat.DOS));
    // a lone '\r' before the last character still gets the trailing break
    assertEquals("a\rb\r\n", convert(txt, "a\rb", LineBreakUtil.TextFileFormat.DOS));

    // an unchanged file is not rewritten; other suffixes are not touched
    txt.setLastModified(1000000L);
    // The file already holds DOS text from the conversion just before, so this call must keep the
    // timestamp set above.
    new LineBreakUtil().convertFile(TFileFactory.physicalFile(txt), LineBreakUtil.TextFileFormat.DOS);
    assertEquals(1000000L, txt.lastModified());
    assertEquals("a\nb", convert(tmp.newFile("a.bin"), "a\nb", LineBreakUtil.TextFileFormat.DOS));
  }
}
