// Stand-in for the script runtime's module type (gw.lang.reflect.IModule here; the callers never name it): owns a file repository.
package gw.lang.reflect;

import gw.lang.reflect.gs.IGosuClassRepository;

public interface IModule {
  IGosuClassRepository getFileRepository();
}
