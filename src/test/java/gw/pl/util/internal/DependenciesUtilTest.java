/*
 * Checks the helpers that work on a holder class with static getter and setter pairs. One looks up
 * a dependency by type; the others save all the holder's values and write them back later.
 */
package gw.pl.util.internal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class DependenciesUtilTest {

  public interface Service {
  }

  /**
   * A holder whose static fields are reached only through its public static accessors.
   */
  public static class Deps {
    static Service _service;
    static String _name;

    public static Service getService() {
      return _service;
    }

    public static void setService(Service service) {
      _service = service;
    }

    public static String getName() {
      return _name;
    }

    public static void setName(String name) {
      _name = name;
    }
  }

  interface SubService extends Service {
  }

  @Test
  public void savesAndRestoresDependencies() {
    Service original = new Service() {
    };
    Deps.setService(original);
    Deps.setName("original");
    assertSame(original, DependenciesUtil.getDependency(Deps.class, Service.class));
    // A request for SubService still returns the Service value, though that object is not a
    // SubService; Runnable matches nothing and gives null.
    assertSame(original, DependenciesUtil.getDependency(Deps.class, SubService.class));
    assertNull(DependenciesUtil.getDependency(Deps.class, Runnable.class));

    // The saved state covers both the service and the name, as the restore below brings back each
    // one.
    DependenciesState state = DependenciesUtil.saveDependencies(Deps.class);
    Deps.setService(null);
    Deps.setName("changed");
    DependenciesUtil.restoreDependencies(Deps.class, state);
    assertSame(original, Deps.getService());
    assertEquals("original", Deps.getName());

    try {
      // A state saved from Deps cannot be restored onto another class.
      DependenciesUtil.restoreDependencies(String.class, state);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
