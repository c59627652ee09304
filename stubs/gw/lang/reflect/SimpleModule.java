// Stand-in for the script runtime's modules (gw.lang.reflect.SimpleModule here): a module whose file repository is the one it was given.
package gw.lang.reflect;

import gw.lang.reflect.gs.IGosuClassRepository;

public class SimpleModule implements IModule {
  private final IGosuClassRepository _repository;

  public SimpleModule(IGosuClassRepository repository) {
    _repository = repository;
  }

  public IGosuClassRepository getFileRepository() {
    return _repository;
  }
}
