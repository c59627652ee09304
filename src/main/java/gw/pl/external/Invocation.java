package gw.pl.external;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes how to invoke the Java member that a proxy method refers to.
 *
 */
@Deprecated
@SuppressWarnings({"JavadocReference"})
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Invocation {
  /**
   * The name of the member to invoke.
   */
  String name();

  /**
   * The type of invocation.
   */
  InvocationType type();
}
