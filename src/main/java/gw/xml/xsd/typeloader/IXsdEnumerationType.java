package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;

/**
 * The type of an XSD simple type restricted by enumeration.
 */
public interface IXsdEnumerationType extends IType {

  String getName();

  /**
   * The enum value of this type for the given code.
   */
  IEnumValue getEnumValue( String code );
}
