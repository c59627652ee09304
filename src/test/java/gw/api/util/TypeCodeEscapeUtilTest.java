/*
 * Checks that type codes round-trip through safe strings and back, using rows of input code,
 * expected safe string and expected read-back. Codes that gain a prefix keep it when read back.
 */
package gw.api.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TypeCodeEscapeUtilTest {

  @Test
  public void safeStringsRoundTrip() {
    String[][] cases = {
        // code, safe string, code read back (the gw_/GW_ prefix stays)
        {"open", "open", "open"},
        {"on hold", "on$32$hold", "on hold"},
        {"a$b", "a$36$b", "a$b"},
        {"new", "gw_new", "gw_new"},
        {"1 day", "GW_1$32$day", "GW_1 day"},
    };
    for (String[] c : cases) {
      assertEquals(c[0], c[1], TypeCodeEscapeUtil.convertTypeCodeToSafeString(c[0]));
      assertEquals(c[0], c[2], TypeCodeEscapeUtil.convertSafeStringToTypeCode(c[1]));
    }
  }
}
