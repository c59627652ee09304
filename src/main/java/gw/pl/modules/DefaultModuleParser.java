/*
 * Adapts ModuleNode.fromFile to the IModuleParser contract and names module.xml as the file a
 * module is read from.
 */
package gw.pl.modules;

import com.elnovio.modules.IModuleParser;

import java.io.File;

public class DefaultModuleParser implements IModuleParser
{
  public ModuleNode parse( File moduleFile )
  {
    return ModuleNode.fromFile( moduleFile );
  }

  public String moduleFileName()
  {
    return "module.xml";
  }
}
