/*
 * Converts xsd:anyURI between stored text and java.net.URI, trimming before parsing; URI.create
 * throws IllegalArgumentException on invalid text.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.net.URI;

public class AnyURITypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.net.URI";
  }

  public IType getType() {
    return TypeSystem.get( URI.class );
  }

  public Object fromStorage( Object stored ) {
    return URI.create( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
