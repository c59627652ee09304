/*
 * Groups checks of small helpers. It covers rectangle geometry, cached Integer values, the Throw
 * guards and memory formatting. It also covers per-scope thread locals, a FriendAccessor whose
 * target Friend supplies once, a JSON container factory that keeps repeated keys, and the Type
 * wrapper.
 */
package gw.pl.util;

import com.elnovio.pl.system.internal.FriendAccessor;
import gw.pl.exception.GWConfigurationException;
import gw.pl.external.Type;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.parser.JSONParser;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SmallUtilitiesTest {

  @Test
  public void rectangles() {
    // The four arguments act as two opposite corners, as the shatter pieces below show; square
    // spans 0 to 10 on both axes.
    Rectangle square = new Rectangle(0, 0, 10, 10);
    Rectangle inner = new Rectangle(4, 4, 6, 6);
    Rectangle right = new Rectangle(10, 2, 20, 8);
    assertEquals(inner, square.getIntersection(inner));
    assertTrue(square.contains(inner) && !inner.contains(square));
    // right shares only the edge x = 10 with square, so the two do not intersect but do touch
    // horizontally.
    assertFalse(square.intersects(right));
    assertNull(square.getIntersection(right));
    assertTrue(square.touchesHorizontally(right) && !square.touchesVertically(right));
    // Shattering square around inner leaves four pieces: a full-width top strip, a right piece, a
    // full-width bottom strip and a left piece.
    assertArrayEquals(new Rectangle[] {new Rectangle(0, 6, 10, 10), new Rectangle(6, 4, 10, 6),
        new Rectangle(0, 0, 10, 4), new Rectangle(0, 4, 4, 6)}, square.shatterWithRectangle(inner, Rectangle.FUSE_HORIZONTALLY));
    try {
      // A first x greater than the second x is rejected.
      new Rectangle(1, 0, 0, 0);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void staticIntsAndThrowAndMemory() {
    // 4094, 4095, -1 and 0 give the same instance after inc and dec, so they come from a cache;
    // 4096 is checked only for equality.
    assertSame(StaticInt.get(4095), StaticInt.inc(StaticInt.get(4094)));
    assertSame(StaticInt.get(-1), StaticInt.dec(StaticInt.get(0)));
    assertEquals(Integer.valueOf(4096), StaticInt.get(4096));

    // A null message and a true condition both pass without throwing.
    Throw.unless((String) null);
    Throw.unless(true, "not thrown");
    try {
      Throw.illegalConfigUnless("bad config");
      fail();
    } catch (GWConfigurationException expected) {
      assertEquals("bad config", expected.getMessage());
    }

    // Zero prints as a bare "0" with no unit.
    assertEquals("0", MemoryUsage.formatMemory(0));
    assertEquals("1.500 MB", MemoryUsage.formatMemory(1572864));
    // 1572864 is 1.5 times 1048576, giving "1.500 MB"; 2 MB plus 10240 bytes is about 2.0098 MB
    // yet prints "2.009", so digits past the third decimal are cut off, not rounded.
    assertEquals("2.009 MB", MemoryUsage.formatMemory(2 * 1048576 + 10 * 1024));
  }

  @Test
  public void scopedThreadLocalsResetWithTheirScope() throws Exception {
    ScopedThreadLocal.Scope scope = new ScopedThreadLocal.Scope();
    // initialValue supplies "initial" to any thread, or any reset scope, that has no value of its
    // own.
    final ScopedThreadLocal<String> local = new ScopedThreadLocal<String>(scope) {
      protected String initialValue() {
        return "initial";
      }
    };
    local.set("changed");
    final String[] otherThread = new String[1];
    Thread thread = new Thread() {
      public void run() {
        // Runs on a second thread, which sees the initial value rather than the main thread's
        // "changed".
        otherThread[0] = local.get();
      }
    };
    thread.start();
    thread.join();
    assertEquals("initial", otherThread[0]);
    assertEquals("changed", local.get());
    // Resetting the scope drops the value set earlier, so the next get falls back to initialValue.
    scope.resetScope();
    assertEquals("initial", local.get());
  }

  /**
   * Nothing else touches Friend, so the first access must reach the Callable that Friend's static
   * initializer hands to init.
   */
  static final FriendAccessor<Callable<String>> FRIEND = new FriendAccessor<Callable<String>>(Friend.class);

  static class Friend {
    private static String secret = "secret";

    static {
      FRIEND.init(new Callable<String>() {
        public String call() {
          return secret;
        }
      });
    }
  }

  @Test
  public void friendAccessorInitializesItsTargetOnce() throws Exception {
    assertEquals("secret", FRIEND.access().call());
    try {
      // A second init on the same accessor throws IllegalStateException.
      FRIEND.init(FRIEND.access());
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void jsonObjectsGatherRepeatedKeys() throws Exception {
    // A repeated key gathers its values into a List in source order: "b" holds two arrays and a
    // number, numbers parse as Long, and nested objects also come out as JSONMultiObject.
    Map map = (Map) new JSONParser().parse("{\"a\": 1, \"b\": [2], \"a\": {\"c\": \"x\"}, \"b\": [3], \"b\": 4}",
        new JSONMultiKeyContainerFactory());
    assertTrue(map instanceof JSONMultiObject);
    List a = (List) map.get("a");
    assertEquals(1L, a.get(0));
    assertTrue(a.get(1) instanceof JSONMultiObject);
    assertEquals("x", ((Map) a.get(1)).get("c"));
    assertEquals(Arrays.asList(Arrays.asList(2L), Arrays.asList(3L), 4L), map.get("b"));
  }

  @Test
  public void externalTypes() {
    // Type values compare by the wrapped class, print as "Type:" plus its name, and a null class
    // throws NullPointerException.
    assertEquals(Type.of(String.class), Type.of(String.class));
    assertNotEquals(Type.of(String.class), Type.of(Integer.class));
    assertEquals("Type:java.lang.String", Type.of(String.class).toString());
    try {
      Type.of(null);
      fail();
    } catch (NullPointerException expected) {
    }
  }
}
