/*
 * Supplies an autocreate annotation for a feature, creating the annotation object when getInstance
 * is called. For plain XMLNode features the object is built by passing a shared block that returns
 * a new gw.xml.XMLNode to the first autocreate constructor whose first parameter is a block type.
 * Other features use the zero-argument constructor. Name, display name and description are all the
 * autocreate type's name, the owner comes from the annotated feature, and field lookup throws.
 */
package gw.xml.xsd.typeloader;

import gw.lang.parser.GosuParserFactory;
import gw.lang.parser.IExpression;
import gw.lang.parser.IGosuParser;
import gw.lang.parser.TypelessScriptPartId;
import gw.lang.parser.exceptions.ParseResultsException;
import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IBlockType;
import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IFeatureInfo;
import gw.lang.reflect.IParameterInfo;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.java.GosuTypes;
import gw.util.concurrent.LockingLazyVar;

class XSDAutocreateAnnotationInfo implements IAnnotationInfo {
  private IFeatureInfo _container;
  private final boolean _isPlainXMLNode;
  // Block that creates a plain XMLNode, built by parsing and evaluating a Gosu expression
  private static final LockingLazyVar<Object> _plainXmlNodeBlock = new LockingLazyVar<Object>() {
    // Runs on the first get; the evaluated block is then shared by every instance of this class,
    // and a parse failure is rethrown as an unchecked exception.
    protected Object init() {
      try {
        IGosuParser parser = GosuParserFactory.createParser( "\\ -> new gw.xml.XMLNode()" );
        IExpression expr = parser.parseExp(new TypelessScriptPartId( "XSD plain xmlnode autocreate block" ) );
        return expr.evaluate();
      } catch( ParseResultsException e ) {
        throw new RuntimeException( e );
      }
    }
  };

  public XSDAutocreateAnnotationInfo( IFeatureInfo container, boolean isPlainXMLNode ) {
    _container = container;
    _isPlainXMLNode = isPlainXMLNode;
  }

  public Object getInstance() {
    ITypeInfo autocreateTypeInfo = GosuTypes.AUTOCREATE().getTypeInfo();
    if( _isPlainXMLNode ) {
      // Look for an autocreate constructor whose first parameter is a block
      for( IConstructorInfo constructor : autocreateTypeInfo.getConstructors() ) {
        IParameterInfo[] constructorParams = constructor.getParameters();
        // Constructors are tried in the type info's order and the first with a leading block
        // parameter wins; parameterless ones are passed over by the length check.
        if( constructorParams.length > 0 && constructorParams[0].getFeatureType() instanceof IBlockType ) {
          try {
            // Any failure while constructing is wrapped in a RuntimeException.
            return constructor.getConstructor().newInstance( _plainXmlNodeBlock.get() );
          } catch( Exception e ) {
            throw new RuntimeException( e );
          }
        }
      }
      // When no constructor takes a block, the caller receives null instead of an annotation
      // object.
      return null;
    }
    else {
      // Other features get the annotation from the zero-argument constructor, without any block.
      return autocreateTypeInfo.getConstructor( new IType[0] ).getConstructor().newInstance();
    }
  }

  public Object getFieldValue( String field ) {
    throw new RuntimeException( "Not supported yet" );
  }

  public IType getType() {
    return GosuTypes.AUTOCREATE();
  }

  public IFeatureInfo getContainer() {
    return _container;
  }

  public IType getOwnersType() {
    // The owner comes from the annotated feature, not from the autocreate type.
    return _container.getOwnersType();
  }

  public String getName() {
    return GosuTypes.AUTOCREATE().getName();
  }

  public String getDisplayName() {
    return getName();
  }

  public String getDescription() {
    return getName();
  }
}
