package com.elnovio.modules;

/**
 * A type loader of a module, named by its class.
 */
public interface IModuleTypeloaderSpec {
  /**
   * The class name is only a string here; nothing loads the class.
   */
  String getValue();
}
