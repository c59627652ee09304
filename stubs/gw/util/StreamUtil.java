// Stand-in for the script runtime's gw.util.StreamUtil: only the members this project calls. All text is UTF-8.
package gw.util;

import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StreamUtil {
  private static final Charset UTF8 = StandardCharsets.UTF_8;

  public static Reader getInputStreamReader(InputStream in) {
    return new InputStreamReader(in, UTF8);
  }

  public static Writer getOutputStreamWriter(OutputStream out) {
    return new OutputStreamWriter(out, UTF8);
  }

  public static byte[] toBytes(String s) {
    return s.getBytes(UTF8);
  }

  /** Reads to the end of the stream; the caller keeps it open or closes it. */
  public static byte[] getContent(InputStream in) throws IOException {
    return ByteStreams.toByteArray(in);
  }

  public static String getContent(Reader in) throws IOException {
    return CharStreams.toString(in);
  }

  /** Closes the resource; null is allowed. */
  public static void close(Closeable c) throws IOException {
    if (c != null) {
      c.close();
    }
  }
}
