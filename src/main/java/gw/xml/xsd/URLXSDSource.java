/*
 * Supplies a schema through a URL: the blueprint URL and the description both come from it, and
 * the bytes are read through the platform file system.
 */
package gw.xml.xsd;

import gw.config.CommonServices;
import gw.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class URLXSDSource implements XSDSource
{

  private final URL _url;

  public URLXSDSource( URL url )
  {
    // Rejecting null here means getBlueprintURL and getDescription never see a null URL.
    if( url == null )
    {
      throw new IllegalArgumentException( "url cannot be null" );
    }
    _url = url;
  }

  public URL getBlueprintURL()
  {
    return _url;
  }

  /**
   * Reads the whole resource again on each call; an IOException becomes an unchecked
   * RuntimeException.
   */
  public byte[] getXSDBytes()
  {
    try
    {
      InputStream inputStream = CommonServices.getFileSystem().getIFile( _url ).openInputStream();
      return StreamUtil.getContent( inputStream );
    }
    catch( IOException e )
    {
      throw new RuntimeException( e );
    }
  }

  public String getDescription()
  {
    return _url.toExternalForm();
  }
}
