package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:double: infinities are written "INF" and "-INF", which Java spells "Infinity".
 */
public class DoubleTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "double", false for "java.lang.Double"
   */
  public DoubleTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "double" : "java.lang.Double";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? double.class : Double.class );
  }

  public Object fromStorage( Object stored ) {
    // "-INF" becomes "-Infinity". "NaN" is spelled the same in both, so it needs no mapping.
    return Double.valueOf( stored.toString().trim().replace( "INF", "Infinity" ) );
  }

  public Object toStorage( Object value ) {
    // Double.toString gives "Infinity" and "-Infinity", which map back to "INF" and "-INF".
    return value.toString().replace( "Infinity", "INF" );
  }
}
