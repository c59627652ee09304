package com.elnovio.modules;

/**
 * A module's dependency on another module.
 */
public interface IModuleDependencySpec {
  String getValue();

  boolean isShouldExport();

  /**
   * The scope is a plain string; this interface fixes no set of values.
   */
  String getScope();
}
