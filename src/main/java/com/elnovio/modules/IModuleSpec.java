/*
 * Describes one module: its names and its dependency, source, type loader and property entries.
 */
package com.elnovio.modules;

/**
 * A module descriptor.
 */
public interface IModuleSpec {
  String getName();

  String getFullyQualifiedName();

  IModuleDependencySpec[] getDependencies();

  IModuleSrcSpec[] getSources();

  IModuleTypeloaderSpec[] getTypeloaders();

  IModulePropertySpec[] getProperties();
}
