/*
 * Models an XSD simple type with enumeration facets as an enum type in the type system. The
 * constructor builds its type info, and that type info owns the values and static properties. Enum
 * queries delegate to the type info. The name comes from the schema index's enum package and
 * suffix, and the type has no supertype, interfaces or other types in its hierarchy.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.DefaultArrayType;
import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.TypeBase;
import gw.lang.reflect.TypeSystem;
import gw.util.GosuClassUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDNodeValueInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class XSDEnumerationType extends TypeBase implements IXsdEnumerationType {

  private XSDNodeValueInfo _simpleType;
  private String _namespace;
  private Set<IType> _allTypes;
  private XSDEnumerationTypeInfo _typeInfo;
  private final XSDSchemaIndex _schemaIndex;

  /**
   * Built lazily on first use and guarded by a lock. Its element type is the reference to this
   * type, backed by the XSDEnumerationValue class info.
   */
  private LockingLazyVar<IType> _arrayType = new LockingLazyVar<IType>() {
    @Override
    protected IType init() {
      return TypeSystem.getOrCreateTypeReference(new DefaultArrayType(TypeSystem.getOrCreateTypeReference(XSDEnumerationType.this), TypeSystem.getJavaClassInfo(XSDEnumerationValue.class), getTypeLoader()));
    }
  };

  public XSDEnumerationType(ITypeLoader typeLoader, XSDNodeValueInfo simpleType, String namespace, XSDSchemaIndex schemaIndex) {
    _typeLoader = typeLoader;
    _simpleType = simpleType;
    _namespace = namespace;
    _schemaIndex = schemaIndex;

    _allTypes = new HashSet<IType>();
    // The hierarchy holds only the type-system reference to this type.
    _allTypes.add(TypeSystem.getOrCreateTypeReference(this));

    // Do this at the end because it may contain a reference to this type
    _typeInfo = new XSDEnumerationTypeInfo((IXsdEnumerationType) TypeSystem.getOrCreateTypeReference(this), simpleType);
  }

  public String getName() {
    // For simple type a.b.Color, enums package x.enums and suffix _Enum, the name is
    // x.enums.Color_Enum.
    String simpleTypeName = GosuClassUtil.getNameNoPackage(_simpleType.getFullyQualifiedTypeName());
    return _schemaIndex.getEnumsPackageName() + "." + simpleTypeName + _schemaIndex.getEnumsSuffix();
  }

  public String getRelativeName() {
    // The same as getName, without the package: Color_Enum in the example above.
    return GosuClassUtil.getNameNoPackage(_simpleType.getFullyQualifiedTypeName()) + _schemaIndex.getEnumsSuffix();
  }

  public String getNamespace() {
    return _namespace;
  }

  /**
   * Final, and assigned first in the constructor, so getTypeLoader is usable before the type info
   * is built.
   */
  private final ITypeLoader _typeLoader;
  public ITypeLoader getTypeLoader() {
    return _typeLoader;
  }

  public IType getSupertype() {
    return null;
  }

  public IType[] getInterfaces() {
    return EMPTY_TYPE_ARRAY;
  }

  public Set<IType> getAllTypesInHierarchy() {
    return _allTypes;
  }

  public IType getArrayType() {
    return _arrayType.get();
  }

  public Object makeArrayInstance(int iLength) {
    // Arrays of this type are plain Java XSDEnumerationValue arrays.
    return new XSDEnumerationValue[iLength];
  }

  public boolean isAssignableFrom(IType type) {
    // Only the exact type-system reference of this type counts as assignable; there is no subtype
    // relation.
    return type == TypeSystem.getOrCreateTypeReference(this);
  }

  public ITypeInfo getTypeInfo() {
    return _typeInfo;
  }

  public boolean isEnum() {
    return true;
  }

  public IType getEnumType() {
    return TypeSystem.getOrCreateTypeReference(this);
  }

  public List<String> getEnumConstants() {
    // The order of codes follows getEnumValues, which comes from a HashMap, so no order is
    // defined.
    List<String> enumConstants = new ArrayList<String>();
    for (IEnumValue v : getEnumValues()) {
      enumConstants.add(v.getCode());
    }
    return enumConstants;
  }

  public List<IEnumValue> getEnumValues() {
    return _typeInfo.getValues();
  }

  public IEnumValue getEnumValue(String code) {
    return _typeInfo.getValue(code);
  }
}
