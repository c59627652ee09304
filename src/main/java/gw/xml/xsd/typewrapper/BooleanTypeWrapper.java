/*
 * Converts between xsd:boolean text and Boolean values. Reading trims the text, accepts only the
 * four lexical forms and throws IllegalArgumentException on anything else. Writing relies on the
 * value's toString, so it always gives "true" or "false".
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:boolean: "true", "false", "1" or "0"; written as "true" or "false".
 */
public class BooleanTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "boolean", false for "java.lang.Boolean"
   */
  public BooleanTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "boolean" : "java.lang.Boolean";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? boolean.class : Boolean.class );
  }

  public Object fromStorage( Object stored ) {
    String text = stored.toString().trim();
    // Only exact lower-case matches count, so "TRUE" or "yes" falls through to the exception.
    if( text.equals( "true" ) || text.equals( "1" ) ) {
      return Boolean.TRUE;
    }
    if( text.equals( "false" ) || text.equals( "0" ) ) {
      return Boolean.FALSE;
    }
    throw new IllegalArgumentException( "Not an xsd:boolean: " + text );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
