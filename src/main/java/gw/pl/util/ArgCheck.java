/*
 * Checks arguments through Guava Preconditions: a false condition or a null value throws
 * IllegalArgumentException with the given message.
 */
package gw.pl.util;

import com.google.common.base.Preconditions;

/**
 * Argument checks that throw IllegalArgumentException.
 */
public class ArgCheck {

  public static void nonNull(Object value, String argName) {
    Preconditions.checkArgument(value != null, "%s must not be null", argName);
  }

  public static void satisfiesCriteria(boolean ok, String message) {
    Preconditions.checkArgument(ok, message);
  }
}
