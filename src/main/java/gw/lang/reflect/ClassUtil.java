package gw.lang.reflect;

import gw.lang.PublishInGosu;
import gw.lang.parser.exceptions.ParseResultsException;
import gw.lang.reflect.gs.IGosuClass;

/**
 * ClassUtil is a class used to access miscellaneous utility methods relating
 * to Types.  This class is primarily intended for use from Gosu.
 */
@PublishInGosu
public class ClassUtil
{

  /**
   * Returns the parse exception if this Gosu class has one.
   */
  public static ParseResultsException getParseException(IType type)
  {
    // Only Gosu classes carry parse results; any other type, null included, is rejected.
    if (!(type instanceof IGosuClass))
    {
      throw new IllegalArgumentException("Should be a gosu class");
    }
    return ((IGosuClass)type).getParseResultsException();
  }

  /**
   * Returns whether this Gosu class is compiled.
   */
  public static boolean isCompiled(IType type)
  {
    // Same restriction as getParseException.
    if (!(type instanceof IGosuClass))
    {
      throw new IllegalArgumentException("Should be a gosu class");
    }
    return ((IGosuClass)type).isCompiled();
  }

  /**
   * Returns the class's simple name without the package qualification.
   * @param clazz the class for which to return the name.
   * @return the name without the package prefix.
   */
  public static String getNameNoPackage( Class clazz )
  {
    if( clazz == null )
    {
      return null;
    }
    return getNameNoPackage( clazz.getName() );
  }

  /**
   * Returns the class's simple name without the package qualification.
   * @param className the name of class for which to return just the name.
   * @return the name without the package prefix.
   */
  public static String getNameNoPackage( String className )
  {
    if( className == null )
    {
      return null;
    }
    int packageIndex = className.lastIndexOf( '.' ) + 1;
    int innerClassIndex = className.lastIndexOf('$') + 1;
    // Takes the later of the last '.' and the last '$', so "a.b.Outer$Inner" gives "Inner" and
    // "Plain" stays "Plain".
    int index = packageIndex >= innerClassIndex ? packageIndex : innerClassIndex;
    return className.substring( index );
  }

  /**
   * Returns the class's package name.
   * @param clazz the class for which to return the package name
   * @return the package name portion of the className parameter.
   */
  public static String getPackage( Class clazz )
  {
    if( clazz == null )
    {
      return null;
    }
    return getPackage( clazz.getName() );
  }

  /**
   * Returns the class's fully qualified package name.
   * @param className the class for which to return the package name
   * @return the package name portion of the className String.
   */
  public static String getPackage( String className )
  {
    if( className == null )
    {
      return null;
    }
    int packageIndex = className.lastIndexOf( '.' );
    // A name with no '.' is in the default package, so the result is "" rather than null.
    if( packageIndex < 0 )
    {
      return "";
    }
    return className.substring( 0, packageIndex );
  }

  /**
   * Preload a class by calling the static load() method defined in the class, if any.
   * Gosu Syntax: ClassUtil.preloadByName("pkg.ClassToPreload")
   * @param name The name of the class to preload
   * @throws Exception Any exception that occurs while invoking the load method.
   */
  public static void preloadByName( String name ) throws Exception
  {
    IType iType = TypeSystem.getByFullName( name );
    ITypeInfo iTypeInfo = iType.getTypeInfo();
    for( IMethodInfo methodInfo : iTypeInfo.getMethods() )
    {
      // Runs only a zero-argument "load" returning void that is declared on this exact type, not
      // one it inherits; a null handleCall target is used for this static call.
      if( methodInfo.getOwnersType().equals( iType ) &&
          methodInfo.getDisplayName().equals( "load" ) &&
          methodInfo.getReturnType().equals( TypeSystem.get( Void.TYPE ) ) &&
          ( methodInfo.getParameters().length == 0 ) )
      {
         methodInfo.getCallHandler().handleCall( null, new Object[0] );
      }
    }
  }
  
}
