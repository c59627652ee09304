package com.elnovio.modules;

/**
 * A source entry of a module.
 */
public interface IModuleSrcSpec {
  /**
   * Each source entry is a single string value.
   */
  String getValue();
}
