package com.elnovio.modules;

import java.io.File;

/**
 * Reads a modules file.
 */
public interface IModulesParser {
  /**
   * One spec per modules file; imports come back only as relative paths.
   */
  IModulesSpec parse( File modulesFile );
}
