/*
 * Tests ClassUtil's name helpers, its preloading by class name, and isCompiled's rejection of
 * non-script types. The nested Preloaded classes count calls to a static load method.
 */
package gw.lang.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

public class ClassUtilTest {

  public static class Preloaded {
    /**
     * Shared across tests and never reset, so the preload test compares against a snapshot taken
     * before its calls rather than against zero.
     */
    static int _loads;

    public static void load() {
      _loads++;
    }
  }

  public static class PreloadedSubclass extends Preloaded {
  }

  @Test
  public void nameHelpers() {
    assertEquals("a.b", ClassUtil.getPackage("a.b.C"));
    assertEquals("", ClassUtil.getPackage("C"));
    assertEquals("C", ClassUtil.getNameNoPackage("a.b.C"));
    // A nested name's $-separated outer class is dropped as well, leaving only "Inner".
    assertEquals("Inner", ClassUtil.getNameNoPackage("a.b.Outer$Inner"));
    assertEquals("java.util", ClassUtil.getPackage(Map.Entry.class));
    assertEquals("Entry", ClassUtil.getNameNoPackage(Map.Entry.class));
  }

  @Test
  public void preloadByNameRunsOnlyTheTypesOwnLoad() throws Exception {
    int before = Preloaded._loads;
    ClassUtil.preloadByName(Preloaded.class.getName());
    assertEquals(before + 1, Preloaded._loads);
    // the subclass inherits load() but does not declare it
    ClassUtil.preloadByName(PreloadedSubclass.class.getName());
    assertEquals(before + 1, Preloaded._loads);
  }

  @Test
  public void isCompiledRejectsTypesThatAreNotScriptClasses() {
    try {
      ClassUtil.isCompiled(TypeSystem.get(String.class));
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Should be a gosu class", e.getMessage());
    }
  }
}
