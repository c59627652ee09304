/*
 * Adapts ModulesNode.fromFile to the IModulesParser contract, turning a modules file into its
 * parsed node tree.
 */
package gw.pl.modules;

import com.elnovio.modules.IModulesParser;

import java.io.File;

public class DefaultModulesParser implements IModulesParser
{
  public ModulesNode parse( File modulesFile )
  {
    return ModulesNode.fromFile( modulesFile );
  }
}
