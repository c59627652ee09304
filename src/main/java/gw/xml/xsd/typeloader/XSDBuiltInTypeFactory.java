/*
 * Gives static access to one lazily built, shared XSDBuiltInTypeMappings, which it reaches through
 * _mappings. That table is built on first use from whatever custom mappings were last set.
 * setCustomMappings stores a new list and clears the built table, so the next lookup rebuilds it;
 * lookups made before that call keep the old results. The lookups translate between XSD QNames,
 * intrinsic type names and xsd.base type names, and they supply value wrappers for types and
 * enums.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typewrapper.EnumTypeWrapper;
import gw.xml.xsd.typewrapper.XSDEnumeratedTypeWrapper;
import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.xml.namespace.QName;

public class XSDBuiltInTypeFactory
{
  public static final String BUILT_IN_NAMESPACE = "xsd.base";
  public static final String BUILT_IN_NAMESPACE_DOT = "xsd.base.";
  public static final String XSD_TYPES_PACKAGE = "gw.xml.xsd.types.";
  /**
   * The init reads _customMappings at the first get(), not at class load, so declaring that field
   * below is fine; until setCustomMappings runs it is null and only built-in mappings exist.
   */
  private static LockingLazyVar<XSDBuiltInTypeMappings> _mappings = new LockingLazyVar<XSDBuiltInTypeMappings>() {
    @Override
    protected XSDBuiltInTypeMappings init() {
      return new XSDBuiltInTypeMappings(_customMappings);
    }
  };
  private static List<CustomTypeMapping> _customMappings;

  public static void setCustomMappings(List<CustomTypeMapping> typelistEntries) {
    _customMappings = typelistEntries;
    _mappings.clear();
  }

  /**
   * Long.MIN_VALUE is -2^63, and multiplying it by -2 gives 2^64, which is 18446744073709551616.
   */
  public static final BigInteger UNSIGNED_LONG_MAX_VALUE = new BigInteger(String.valueOf(Long.MIN_VALUE)).multiply(new BigInteger("-2"));

  private XSDBuiltInTypeFactory()
  {
  }

  public static boolean isBuiltInType( QName qName )
  {
    // A QName counts as built-in only when its mapped wrapper is non-null, so a QName registered
    // without a wrapper (anyType) reports false.
    return qName != null && getXSDTypeWrapperForQName( qName ) != null;
  }
  
  public static XSDNodeTypeInfo getWrapperTypeByXSDIntrinsicTypeName( String typeName )
  {
    // This map is keyed by xsd.base names such as "xsd.base.XSD_int_Element"; on a miss, the same
    // string is tried as an intrinsic type name.
    XSDNodeTypeInfo typeInfo = getWrapperTypesByXSDIntrinsicTypeName().get(typeName);

    if (typeInfo == null){
      String xsdType = _mappings.get().getXSDTypesByIntrinsicTypeName().get( typeName );
      if (xsdType != null) {
        // the type exists but has no explicit mapping from its xsd type to
        // XSDNodeTypeInfo, so the node type info is built now
        typeInfo = new XSDNodeTypeInfo(typeName);
        // The key is present because the mappings put each wrapper type name into this map and the
        // XSD-types-by-name map in the same step.
        XSDNodeValueInfo nodeValue = _mappings.get().getWrapperTypesByIntrinsicTypeName().get( typeName ).getValueInfo();
        typeInfo.setValueInfo(nodeValue);
      }
    }

    return typeInfo;
  }
  
  public static Map<String, XSDNodeTypeInfo> getWrapperTypesByXSDIntrinsicTypeName(){
    return _mappings.get().getWrapperTypesByXSDIntrinsicTypeName();
  }

  public static XSDNodeTypeInfo getWrapperTypeByXSDType( QName xsdType )
  {
    return _mappings.get().getWrapperTypesByXSDType().get(xsdType);
  }

  public static String getWrapperTypeName(QName typeName) {
    XSDNodeTypeInfo typeInfo = _mappings.get().getWrapperTypesByXSDType().get(typeName);
    return typeInfo == null ? null : typeInfo.getTypeName();
  }

  public static SortedMap<String, String> getXSDTypesByIntrinsicTypeName()
  {
    return _mappings.get().getXSDTypesByIntrinsicTypeName();
  }

  public static XSDTypeWrapper getXSDTypeWrapperForQName( QName typeName )
  {
    return _mappings.get().getWrappersByXSDType().get(typeName);
  }

  public static XSDTypeWrapper createEnumTypeWrapper(final String typeName) {
    // The enum type is looked up by name on the wrapper's first use, not when the wrapper is made,
    // so the name only has to resolve by then.
    return new XSDEnumeratedTypeWrapper(new LockingLazyVar<IXsdEnumerationType>() {
      @Override
      protected IXsdEnumerationType init() {
        return (IXsdEnumerationType) TypeSystem.getByFullName(typeName);
      }
    });
  }

  public static XSDTypeWrapper getXSDTypeWrapperForType( IType theType )
  {
    // A mapped intrinsic type takes precedence; only unmapped types fall back to the enum check,
    // and each such call builds a new EnumTypeWrapper.
    XSDNodeTypeInfo typeInfo = _mappings.get().getWrapperTypesByIntrinsicTypeName().get(theType.getName());
    if( typeInfo != null && typeInfo.getValueInfo() != null )
    {
      return typeInfo.getValueInfo().getTypeWrapper();
    }

    if( theType.isEnum() )
    {
      return new EnumTypeWrapper(theType);
    }

    return null;
  }

  public static String getXSDTypeForIType(String typeName)
  {
    String xsdType = getXSDTypesByIntrinsicTypeName().get( typeName );
    // An unmapped type name falls back to the XSD "string" type.
    if ( xsdType == null )
    {
      xsdType = "string";
    }

    return xsdType;
  }
}
