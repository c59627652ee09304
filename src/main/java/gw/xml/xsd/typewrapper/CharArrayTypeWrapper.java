/*
 * Converts between stored text and char arrays by copying characters in each direction, with no
 * trimming, so surrounding whitespace survives both ways.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class CharArrayTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "char[]";
  }

  public IType getType() {
    return TypeSystem.get( char[].class );
  }

  public Object fromStorage( Object stored ) {
    return stored.toString().toCharArray();
  }

  public Object toStorage( Object value ) {
    return new String( (char[]) value );
  }
}
