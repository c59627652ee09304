// Stand-in for the script runtime's gw.lang.reflect.TypeInfoUtil: name helpers.
package gw.lang.reflect;

public class TypeInfoUtil {
  /**
   * Makes each dotted segment a legal name: illegal characters become '_', and '_' goes in front of a segment that
   * does not start with a letter or '_' ("1a-b.c" gives "_1a_b.c").
   */
  public static String normalizePackageName(String packageName) {
    StringBuilder sb = new StringBuilder();
    String[] segments = packageName.split("\\.", -1);
    for (int s = 0; s < segments.length; s++) {
      String segment = segments[s];
      if (s > 0) {
        sb.append('.');
      }
      if (segment.length() > 0 && !(Character.isLetter(segment.charAt(0)) || segment.charAt(0) == '_')) {
        sb.append('_');
      }
      for (int i = 0; i < segment.length(); i++) {
        char c = segment.charAt(i);
        sb.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
      }
    }
    return sb.toString();
  }
}
