/*
 * Converts between trimmed anyURI text and URL objects, rethrowing MalformedURLException as
 * IllegalArgumentException. A relative reference with no scheme therefore cannot be read.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * xsd:anyURI as a URL.
 */
public class URLTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.net.URL";
  }

  public IType getType() {
    return TypeSystem.get( URL.class );
  }

  public Object fromStorage( Object stored ) {
    try {
      return new URL( stored.toString().trim() );
    }
    catch( MalformedURLException e ) {
      throw new IllegalArgumentException( e );
    }
  }

  public Object toStorage( Object value ) {
    return ((URL) value).toExternalForm();
  }
}
