package com.elnovio.modules;

/**
 * A named property of a module.
 */
public interface IModulePropertySpec {
  /**
   * Both name and value are plain strings; nothing here types the value.
   */
  String getName();

  String getValue();
}
