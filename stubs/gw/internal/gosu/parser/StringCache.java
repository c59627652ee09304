// Stand-in for the script runtime's gw.internal.gosu.parser.StringCache: canonical copies of strings (interning).
package gw.internal.gosu.parser;

public class StringCache {
  public static String get(String s) {
    return s == null ? null : s.intern();
  }
}
