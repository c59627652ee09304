// Stand-in for the script runtime's gw.util.Base64Util: standard alphabet with '=' padding, no line breaks.
package gw.util;

import java.util.Base64;

public class Base64Util {
  public static String encode(byte[] data) {
    return data == null ? null : Base64.getEncoder().encodeToString(data);
  }

  /** Decodes, ignoring whitespace. */
  public static byte[] decode(String s) {
    return Base64.getDecoder().decode(s.replaceAll("\\s", ""));
  }
}
