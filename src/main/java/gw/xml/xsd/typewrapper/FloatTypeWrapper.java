package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:float: infinities are written "INF" and "-INF", which Java spells "Infinity".
 */
public class FloatTypeWrapper extends XSDTypeWrapper {
  private final boolean _primitive;

  /**
   * @param primitive true for the type "float", false for "java.lang.Float"
   */
  public FloatTypeWrapper( boolean primitive ) {
    _primitive = primitive;
  }

  public String getTypeName() {
    return _primitive ? "float" : "java.lang.Float";
  }

  public IType getType() {
    return TypeSystem.get( _primitive ? float.class : Float.class );
  }

  public Object fromStorage( Object stored ) {
    // "-INF" becomes "-Infinity". "NaN" is spelled the same in both, so it needs no mapping.
    return Float.valueOf( stored.toString().trim().replace( "INF", "Infinity" ) );
  }

  public Object toStorage( Object value ) {
    // Float.toString gives "Infinity" and "-Infinity", which map back to "INF" and "-INF".
    return value.toString().replace( "Infinity", "INF" );
  }
}
