package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The date, time and duration kinds, as the classes of gw.xml.xsd.types, which parse their
 * lexical form in a String constructor and give it back from toString.
 */
public class XSDTypeTypeWrapper extends XSDTypeWrapper {
  /**
   * This is the fully qualified class name, which is used both for loading and for the type system
   * lookup.
   */
  private final String _typeName;
  private final Constructor<?> _constructor;

  /**
   * @param name the simple class name in gw.xml.xsd.types, such as "XSDDate"
   */
  public XSDTypeTypeWrapper( String name ) {
    // The name is appended directly, so the package constant must carry the trailing separator.
    _typeName = XSDBuiltInTypeFactory.XSD_TYPES_PACKAGE + name;
    try {
      // The class and its String constructor are looked up once, here. An unknown name fails at
      // construction rather than on first read.
      _constructor = Class.forName( _typeName ).getConstructor( String.class );
    }
    catch( ReflectiveOperationException e ) {
      throw new RuntimeException( e );
    }
  }

  public String getTypeName() {
    return _typeName;
  }

  public IType getType() {
    return TypeSystem.getByFullName( _typeName );
  }

  public Object fromStorage( Object stored ) {
    try {
      // The stored text is passed untrimmed, so any whitespace handling is up to the constructor.
      return _constructor.newInstance( stored.toString() );
    }
    catch( InvocationTargetException e ) {
      // A parse failure in the constructor is rethrown as itself when unchecked, so callers see
      // the real exception rather than the reflective wrapper.
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException( e.getCause() );
    }
    catch( ReflectiveOperationException e ) {
      throw new RuntimeException( e );
    }
  }

  public Object toStorage( Object value ) {
    // The lexical form comes from the class's toString.
    return value.toString();
  }
}
