/*
 * Converts between xsd:int text and Integer values. Reading trims and parses with Integer.valueOf,
 * and out-of-range text throws NumberFormatException; the primitive flag changes only the reported
 * type.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

public class IntegerTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "int", false for "java.lang.Integer"
   */
  public IntegerTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "int" : "java.lang.Integer";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? int.class : Integer.class );
  }

  public Object fromStorage( Object stored ) {
    return Integer.valueOf( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    return value.toString();
  }
}
