/*
 * Holds two process-wide directories, the web application root and its temp directory, each of
 * which can be set once. Values are stored in canonical form. Setting again with the same
 * canonical path is accepted, while a different path throws IllegalStateException. The temp
 * directory falls back to java.io.tmpdir when never set, while the root returns null until it is
 * set.
 */
package gw.pl.util;

import java.io.File;
import java.io.IOException;

public final class ServletProperties
{
  /**
   * Read once at class load, so later changes to the property are not seen.
   */
  private static final String DEFAULT_TMPDIR_PATH = System.getProperty( "java.io.tmpdir" );
  private static final FileInstance _webappContextRootDir = new FileInstance( "webapp context root dir" );
  private static final FileInstance _webappContextTempDir = new FileInstance( "webapp context temp dir" );

  public static File getWebappContextRootDir()
  {
    return _webappContextRootDir.getFile();
  }

  public static void setWebappContextRootDir( File webappContextRootDir )
  {
    _webappContextRootDir.setFile( webappContextRootDir );
  }

  public static File getWebappContextTempDir()
  {
    if( _webappContextTempDir.getFile() == null )
    {
      return getSystemTempDir();
    }
    else
    {
      return _webappContextTempDir.getFile();
    }
  }

  public static void setWebappContextTempDir( File webappContextTempDir )
  {
    _webappContextTempDir.setFile( webappContextTempDir );
  }
  
  public static File getSystemTempDir()
  {
    return new File( DEFAULT_TMPDIR_PATH );
  }
  
  private static class FileInstance
  {
    private File _file = null;
    private final String _name;

    private FileInstance( String name )
    {
      _name = name;
    }

    public File getFile()
    {
      return _file;
    }

    public void setFile( File file )
    {
      // Canonicalization can throw IOException, which is rethrown unchecked through ExceptionUtil.
      try
      {
        if( _file == null )
        {
          _file = file.getCanonicalFile();
        }
        else
        {
          if( !file.getCanonicalFile().equals( _file ) )
          {
            throw new IllegalStateException( "The " + _name + " should not defined more than once.  Old value: " + _file.getPath() + " New value: " + file.getCanonicalPath() );
          }
        }
      }
      catch( IOException e )
      {
        throw ExceptionUtil.convertToRuntimeException( e );
      }
    }
  }
}
