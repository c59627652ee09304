package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;

/**
 * Converts between the stored form of an XSD simple value and its Java value. The stored form is
 * what a node holds as its value or attribute object: the lexical text for plain values, a node
 * for IDREF, an IdrefsList for IDREFS and a QName for QName.
 */
public abstract class XSDTypeWrapper {

  /**
   * The name of the Java type of the values, such as "java.lang.Integer" or "byte[]".
   */
  public abstract String getTypeName();

  /**
   * This is the type system's view of the values named by getTypeName.
   */
  public abstract IType getType();

  /**
   * Converts a stored value to its Java value. Most wrappers throw an unchecked exception on
   * malformed text.
   */
  public abstract Object fromStorage( Object stored );

  /**
   * The inverse of fromStorage. Range-checking wrappers also validate here.
   */
  public abstract Object toStorage( Object value );
}
