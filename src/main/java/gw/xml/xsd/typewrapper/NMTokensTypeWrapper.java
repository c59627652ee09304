/*
 * Splits trimmed NMTOKENS text on runs of whitespace into a String array, and joins arrays back
 * with single spaces.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * NMTOKENS: a whitespace-separated list, as a String array.
 */
public class NMTokensTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.lang.String[]";
  }

  public IType getType() {
    return TypeSystem.get( String[].class );
  }

  public Object fromStorage( Object stored ) {
    String text = stored.toString().trim();
    // Empty or all-whitespace text gives an empty array, because splitting "" would yield one
    // empty token.
    return text.length() == 0 ? new String[0] : text.split( "\\s+" );
  }

  public Object toStorage( Object value ) {
    return String.join( " ", (String[]) value );
  }
}
