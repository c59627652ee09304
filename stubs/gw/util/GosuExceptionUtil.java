// Stand-in for the script runtime's gw.util.GosuExceptionUtil: only the member this project calls.
package gw.util;

import com.google.common.base.Throwables;

public class GosuExceptionUtil {
  public static String getStackTraceAsString(Throwable t) {
    return Throwables.getStackTraceAsString(t);
  }
}
