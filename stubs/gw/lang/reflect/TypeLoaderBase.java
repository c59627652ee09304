// Stand-in for the script runtime's gw.lang.reflect.TypeLoaderBase: a type loader of a module, with its cached type names.
package gw.lang.reflect;

import java.util.Collections;
import java.util.Set;

public abstract class TypeLoaderBase implements ITypeLoader {
  private final IModule _module;
  private Set<String> _typeNames;

  public TypeLoaderBase(IModule module) {
    _module = module;
  }

  public IModule getModule() {
    return _module;
  }

  /** computeTypeNames(), computed once until TypeSystem.refresh(boolean). */
  public Set<String> getAllTypeNames() {
    TypeSystem.lock();
    try {
      if (_typeNames == null) {
        _typeNames = computeTypeNames();
      }
      return _typeNames;
    } finally {
      TypeSystem.unlock();
    }
  }

  public Set<String> computeTypeNames() {
    return Collections.emptySet();
  }

  void clearTypeNames() {
    _typeNames = null;
  }
}
