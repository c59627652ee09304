/*
 * Passes text through unchanged in both directions via toString. Subclasses such as
 * NMTokenTypeWrapper and NormalizedStringTypeWrapper override only the reading side.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class StringTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.lang.String";
  }

  public IType getType() {
    return TypeSystem.get( String.class );
  }

  public Object fromStorage( Object stored ) {
    return stored.toString();
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
