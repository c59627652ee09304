// Stand-in for the script runtime's gw.util.GosuExceptionUtil: only the member this project calls.
package gw.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GosuExceptionUtil {
  public static String getStackTraceAsString(Throwable t) {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }
}
