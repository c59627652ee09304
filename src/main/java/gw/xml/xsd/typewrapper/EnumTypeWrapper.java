package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.java.IJavaBackedType;
import gw.xml.xsd.typeloader.IXsdEnumerationType;

/**
 * An enumeration type with no explicit mapping, stored as its code: an XSD enumeration type's
 * value code, or a Java enum constant's name.
 */
public class EnumTypeWrapper extends XSDTypeWrapper {
  /**
   * Either an IXsdEnumerationType or a Java-backed enum type. Any other type fails with
   * ClassCastException in fromStorage.
   */
  private final IType _type;

  public EnumTypeWrapper( IType type ) {
    _type = type;
  }

  public String getTypeName() {
    return _type.getName();
  }

  public IType getType() {
    return _type;
  }

  public Object fromStorage( Object stored ) {
    if( _type instanceof IXsdEnumerationType ) {
      // The stored text is not trimmed, so the code has to match exactly.
      return ((IXsdEnumerationType) _type).getEnumValue( stored.toString() );
    }
    // Enum.valueOf throws IllegalArgumentException for a name that is not a constant of the
    // backing class.
    return Enum.valueOf( ((IJavaBackedType) _type).getBackingClass(), stored.toString() );
  }

  public Object toStorage( Object value ) {
    // XSD enumeration values write their code, and Java enums write name(), mirroring the two read
    // paths.
    return value instanceof IEnumValue ? ((IEnumValue) value).getCode() : ((Enum) value).name();
  }
}
