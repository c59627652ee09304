/*
 * Converts xsd:base64Binary between stored text and byte arrays through Base64Util; toStorage
 * accepts only a byte[] and throws ClassCastException otherwise.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.util.Base64Util;

public class Base64BinaryTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "byte[]";
  }

  public IType getType() {
    return TypeSystem.get( byte[].class );
  }

  public Object fromStorage( Object stored ) {
    return Base64Util.decode( stored.toString() );
  }

  public Object toStorage( Object value ) {
    return Base64Util.encode( (byte[]) value );
  }
}
