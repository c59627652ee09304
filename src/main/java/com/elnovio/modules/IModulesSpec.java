package com.elnovio.modules;

/**
 * A modules file: its modules, the modules files it imports and its settings.
 */
public interface IModulesSpec {
  IModuleSpec[] getModules();

  /**
   * @return the module of that name, or null
   */
  IModuleSpec getModule( String moduleName );

  /**
   * One relative path string per modules file this one imports.
   */
  String[] getImportModulesFileRelativePaths();

  String getProduct();

  String getTarget();

  String getModulesRoot();

  String getLocalServletRoot();
}
