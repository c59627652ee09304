package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.typeloader.IXsdEnumerationType;

/**
 * A simple type restricted by enumeration: the stored code reads as the enumeration type's value.
 * The type is resolved on first use.
 */
public class XSDEnumeratedTypeWrapper extends XSDTypeWrapper {
  /**
   * This is resolved on the first get, not at construction.
   */
  private final LockingLazyVar<IXsdEnumerationType> _type;

  public XSDEnumeratedTypeWrapper( LockingLazyVar<IXsdEnumerationType> type ) {
    _type = type;
  }

  public String getTypeName() {
    return _type.get().getName();
  }

  public IType getType() {
    return _type.get();
  }

  public Object fromStorage( Object stored ) {
    // The stored code is not trimmed, so it has to match exactly.
    return _type.get().getEnumValue( stored.toString() );
  }

  public Object toStorage( Object value ) {
    return ((IEnumValue) value).getCode();
  }
}
