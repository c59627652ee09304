package com.elnovio.modules;

import java.io.File;

/**
 * Reads a module descriptor file.
 */
public interface IModuleParser {
  /**
   * One spec per descriptor file; the interface leaves read errors to implementations.
   */
  IModuleSpec parse( File moduleFile );

  /**
   * @return the name module descriptor files have
   */
  String moduleFileName();
}
