/*
 * Represents an XSD grouping as a type in the type system. Its name comes from the grouping info,
 * and it has no supertype or interfaces. Its own type reference is the only member of its
 * hierarchy set and the only type it accepts as assignable. The constructor adds that reference to
 * the hierarchy and builds the type info over it, so getOrCreateTypeReference must work on the
 * object while it is still being constructed. The array type is built lazily, once, with
 * NestedList as its component class, which matches makeArrayInstance.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.DefaultArrayType;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.TypeBase;
import gw.lang.reflect.TypeSystem;
import gw.util.GosuClassUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDGroupingInfo;

import java.util.HashSet;
import java.util.Set;

public class XSDGroupingType extends TypeBase implements IXsdGroupingType
{
  private String _name;
  private XSDGroupingInfo _grouping;
  private Set<IType> _allTypesInHierarchy;
  private XSDGroupingTypeInfo _typeInfo;
  /**
   * Built on the first getArrayType call and reused afterwards. The array type takes NestedList as
   * its Java class info, so its instances are the NestedList arrays that makeArrayInstance
   * creates.
   */
  private LockingLazyVar<IType> _arrayType =new LockingLazyVar<IType>() {
    protected IType init() {
      return TypeSystem.getOrCreateTypeReference(new DefaultArrayType(TypeSystem.getOrCreateTypeReference(XSDGroupingType.this), TypeSystem.getJavaClassInfo(NestedList.class), getTypeLoader()));
    }
  };

  private final ITypeLoader _typeLoader;

  public XSDGroupingType(ITypeLoader typeLoader, XSDGroupingInfo grouping)
  {
    _typeLoader = typeLoader;
    _grouping = grouping;
    _name = grouping.getTypeName();
    _allTypesInHierarchy = new HashSet<IType>();
    _allTypesInHierarchy.add(TypeSystem.getOrCreateTypeReference(this));
    // The type info is given the type reference, not this object, so lookups through it pass
    // through the type system's reference.
    _typeInfo = new XSDGroupingTypeInfo((IXsdGroupingType) TypeSystem.getOrCreateTypeReference(this));
  }

  public XSDGroupingInfo getGrouping()
  {
    return _grouping;
  }

  public String getName()
  {
    return _name;
  }

  public String getRelativeName() {
    return GosuClassUtil.getNameNoPackage(_name);
  }

  public String getNamespace() {
    return GosuClassUtil.getPackage(_name);
  }

  public ITypeLoader getTypeLoader()
  {
    return _typeLoader;
  }

  public IType getSupertype()
  {
    return null;
  }

  public IType[] getInterfaces()
  {
    return EMPTY_TYPE_ARRAY;
  }

  public boolean isEnum() {
    return false;
  }

  public Set<IType> getAllTypesInHierarchy()
  {
    return _allTypesInHierarchy;
  }

  public IType getArrayType()
  {
    return _arrayType.get();
  }

  public Object makeArrayInstance(int iLength)
  {
    return new NestedList[iLength];
  }

  public boolean isAssignableFrom(IType type)
  {
    // Compared by identity against this type's reference. With no supertype and no interfaces,
    // only that exact reference is assignable.
    return type == TypeSystem.getOrCreateTypeReference(this);
  }

  public ITypeInfo getTypeInfo()
  {
    return _typeInfo;
  }
}
