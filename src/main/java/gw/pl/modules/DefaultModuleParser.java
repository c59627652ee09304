package gw.pl.modules;

import com.elnovio.modules.IModuleParser;

import java.io.File;

/**
 * Parses one module descriptor file, expected to be named module.xml.
 */
public class DefaultModuleParser implements IModuleParser
{
  public ModuleNode parse( File modulesFile )
  {
    return ModuleNode.fromFile( modulesFile );
  }

  public String moduleFileName()
  {
    return "module.xml";
  }
}
