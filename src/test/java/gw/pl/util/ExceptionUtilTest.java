/*
 * Checks the exception helpers on a four-link cause chain and on a two-link cycle. The first test
 * checks which link each lookup returns. The second checks the text each rendering produces. The
 * third checks the caller-name lookup under different skip and level counts.
 */
package gw.pl.util;

import gw.pl.exception.GWWrapperException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ExceptionUtilTest {

  @Test
  public void findsCausesInTheChain() {
    // The chain runs GWWrapperException, RuntimeException, IOException, IllegalStateException, so
    // each lookup below shows by its result how far it walked.
    IllegalStateException root = new IllegalStateException("root");
    IOException io = new IOException("io", root);
    RuntimeException top = new GWWrapperException("top", new RuntimeException(io));

    assertSame(root, ExceptionUtil.findExceptionCause(top));
    // When a type list is given, the walk stops at the first matching link instead of going on to
    // the root.
    assertSame(io, ExceptionUtil.findExceptionCause(top, new Class<?>[] {IOException.class}));
    assertSame(io, ExceptionUtil.findExceptionTypeOrCause(IOException.class, top));
    // No SQLException is in the chain, so the type-or-cause lookup falls back to the deepest
    // cause, while the plain causality lookup below gives null.
    assertSame(root, ExceptionUtil.findExceptionTypeOrCause(SQLException.class, top));
    assertSame(io, ExceptionUtil.findExceptionOfTypeInCausalityChain(IOException.class, top));
    assertNull(ExceptionUtil.findExceptionOfTypeInCausalityChain(SQLException.class, top));
    // Unwrapping passes over both wrapping links and yields the IOException.
    assertSame(io, ExceptionUtil.unwrapException(top));
    // An exception that is already a RuntimeException comes back as the same object; a checked one
    // is wrapped, with the original kept as cause.
    assertSame(top, ExceptionUtil.convertToRuntimeException(top));
    assertSame(io, ExceptionUtil.convertToRuntimeException(io).getCause());
    try {
      // The AssertionError reaches the catch unchanged, message included, so the helper rethrows
      // the Throwable itself rather than wrapping it.
      ExceptionUtil.throwUnchecked(new AssertionError("kept"));
      fail();
    } catch (AssertionError expected) {
      assertEquals("kept", expected.getMessage());
    }
  }

  @Test
  public void writesStackStrings() {
    IOException io = new IOException("io");
    RuntimeException top = new RuntimeException("top", io);
    io.initCause(top); // a cycle ends the walks

    // Each entry is class name, colon and message with no space; the cycle back to top adds no
    // third entry.
    assertEquals(Arrays.asList("java.lang.RuntimeException:top", "java.io.IOException:io"),
        ExceptionUtil.getCausesStrings(top));
    String complete = ExceptionUtil.getCompleteStackTrace(top);
    // The complete trace begins with the top throwable's own frames, so its first frame is this
    // test method.
    assertTrue(complete, complete.startsWith("java.lang.RuntimeException: top\n\tat gw.pl.util.ExceptionUtilTest.writesStackStrings"));
    // Here each cause sits under a "Caused by:" line of its own, unlike the one-line form of
    // getStackTrace checked next.
    assertTrue(complete, complete.contains("\nCaused by:\njava.io.IOException: io\n\tat "));
    assertTrue(ExceptionUtil.getStackTrace(top).contains("Caused by: java.io.IOException: io"));
  }

  /**
   * Adds one stack frame, so level 2 names this helper and then its caller, and skip 1 passes over
   * it.
   */
  private static String callers(int skip, int level) {
    return ExceptionUtil.getCallerMethod(skip, level);
  }

  @Test
  public void namesCallerMethods() {
    // Level 1 names just the method that called getCallerMethod; several levels are joined by ",
    // ", innermost first.
    assertEquals("namesCallerMethods", ExceptionUtil.getCallerMethod(0, 1));
    assertEquals("callers, namesCallerMethods", callers(0, 2));
    assertEquals("namesCallerMethods", callers(1, 1));
  }
}
