/*
 * Exposes one XSD-described node type to the Gosu type system, with XSDBasedXMLNode as the runtime
 * class behind it. The constructor builds all state up front. It makes a hierarchy set holding
 * XSDBasedXMLNode's type plus a type reference to this type. It makes the intrinsic type info from
 * the element info and schema index. It also prepares a lazily built array type. Name, relative
 * name and namespace are all taken from the element info's type name, and isAssignableFrom checks
 * the other type's hierarchy for this type's reference.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.DefaultArrayType;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.TypeBase;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.java.IJavaBackedType;
import gw.lang.reflect.java.IJavaClassInfo;
import gw.util.GosuClassUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents an XSD type as a Gosu type, backed by XSDBasedXMLNode.
 */
public class XMLNodeTypeFromXSD<T> extends TypeBase implements IXmlNodeTypeFromXsd, IJavaBackedType {
  private XSDNodeTypeInfo _elementInfo;
  private Set<IType> _allTypes;
  private XMLNodeIntrinsicTypeInfoFromXSD _typeInfo;
  private LockingLazyVar<IType> _arrayType;
  private ITypeLoader _typeLoader;

  public XMLNodeTypeFromXSD( XSDNodeTypeInfo elementInfo, XSDSchemaIndex<T> schemaIndex, ITypeLoader typeLoader ) {
    _typeLoader = typeLoader;
    _elementInfo = elementInfo;
    _allTypes = new HashSet<IType>();
    _allTypes.add( TypeSystem.get( XSDBasedXMLNode.class )); 
    // The hierarchy holds the type reference, not this raw instance, because isAssignableFrom
    // looks up exactly that reference in a type's hierarchy, so this type is assignable from
    // itself.
    _allTypes.add( TypeSystem.getOrCreateTypeReference( this ) );
    _typeInfo = new XMLNodeIntrinsicTypeInfoFromXSD( (IXmlNodeTypeFromXsd) TypeSystem.getOrCreateTypeReference( this ),
        _elementInfo, schemaIndex );
    // Built on first get under a lock; its component type is this type's reference and its backing
    // class info is XSDBasedXMLNode's, matching the XSDBasedXMLNode arrays made by
    // makeArrayInstance.
    _arrayType = new LockingLazyVar<IType>(){
      protected IType init(){
        return TypeSystem.getOrCreateTypeReference(
            new DefaultArrayType( TypeSystem.getOrCreateTypeReference( XMLNodeTypeFromXSD.this ),
                                  TypeSystem.getJavaClassInfo( XSDBasedXMLNode.class ),
                                  getTypeLoader() ) );
      }
    };
  }
  public Set<IType> getAllTypesInHierarchy() {
    return _allTypes;
  }
  public boolean isAssignableFrom( IType type ) {
    // True when the other type's hierarchy contains this type's reference, so the answer depends
    // on what that type reports; a null argument throws NullPointerException.
    return type.getAllTypesInHierarchy().contains(TypeSystem.getOrCreateTypeReference( this ));
  }
  public XMLNodeIntrinsicTypeInfoFromXSD getTypeInfo() {
    return _typeInfo;
  }
  public ITypeLoader getTypeLoader() {
    return _typeLoader;
  }
  public String getName() {
    return _elementInfo.getTypeName();
  }
  public String getRelativeName() {
    return GosuClassUtil.getNameNoPackage( _elementInfo.getTypeName() );
  }
  public String getNamespace() {
    return GosuClassUtil.getPackage( _elementInfo.getTypeName() );
  }
  public IType getSupertype() {
    return TypeSystem.get(XSDBasedXMLNode.class);
  }
  public IType[] getInterfaces() {
    return EMPTY_TYPE_ARRAY;
  }
  public IType getArrayType() {
    return _arrayType.get();
  }
  public Object makeArrayInstance( int iLength ) {
    // The array is of the backing class for every XSD type, so elements of any XSD-based node type
    // fit in it.
    return new XSDBasedXMLNode[iLength];
  }
  public XSDNodeTypeInfo getElementInfo() {
    return _elementInfo;
  }

  @Override
  public Class getBackingClass() {
    return XSDBasedXMLNode.class;
  }

  @Override
  public IJavaClassInfo getBackingClassInfo() {
    return TypeSystem.getJavaClassInfo( getBackingClass() );
  }

  @Override
  public IType getTypeFromJavaBackedType() {
    // Returns this instance itself rather than its type reference.
    return XMLNodeTypeFromXSD.this;
  }

}
