/*
 * Builds one set of lookup tables linking XML Schema built-in types to value wrappers and
 * intrinsic type names. The constructor registers every built-in type through map() and then any
 * custom mappings. A repeated key makes map() throw, so the order of registration and the
 * mapXSDType and mapIType flags decide which entries may share a type. mapXSDType adds the forward
 * entry, keyed by the XSD QName. mapIType adds the reverse entry, keyed by the wrapper's type
 * name, plus an aliased reverse QName that is then looked up like an XSD type. The getters hand
 * out the maps themselves.
 */
package gw.xml.xsd.typeloader;

import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typewrapper.AnyURITypeWrapper;
import gw.xml.xsd.typewrapper.Base64BinaryTypeWrapper;
import gw.xml.xsd.typewrapper.BigDecimalTypeWrapper;
import gw.xml.xsd.typewrapper.BigIntegerTypeWrapper;
import gw.xml.xsd.typewrapper.BooleanTypeWrapper;
import gw.xml.xsd.typewrapper.ByteTypeWrapper;
import gw.xml.xsd.typewrapper.CalendarTypeWrapper;
import gw.xml.xsd.typewrapper.CharArrayTypeWrapper;
import gw.xml.xsd.typewrapper.DateTypeWrapper;
import gw.xml.xsd.typewrapper.DoubleTypeWrapper;
import gw.xml.xsd.typewrapper.FloatTypeWrapper;
import gw.xml.xsd.typewrapper.HexBinaryTypeWrapper;
import gw.xml.xsd.typewrapper.IDREFSTypeWrapper;
import gw.xml.xsd.typewrapper.IDREFTypeWrapper;
import gw.xml.xsd.typewrapper.IntegerTypeWrapper;
import gw.xml.xsd.typewrapper.LongTypeWrapper;
import gw.xml.xsd.typewrapper.NMTokenTypeWrapper;
import gw.xml.xsd.typewrapper.NMTokensTypeWrapper;
import gw.xml.xsd.typewrapper.NormalizedStringTypeWrapper;
import gw.xml.xsd.typewrapper.QNameTypeWrapper;
import gw.xml.xsd.typewrapper.ShortTypeWrapper;
import gw.xml.xsd.typewrapper.StringTypeWrapper;
import gw.xml.xsd.typewrapper.URLTypeWrapper;
import gw.xml.xsd.typewrapper.UnsignedByteTypeWrapper;
import gw.xml.xsd.typewrapper.UnsignedIntTypeWrapper;
import gw.xml.xsd.typewrapper.UnsignedLongTypeWrapper;
import gw.xml.xsd.typewrapper.UnsignedShortTypeWrapper;
import gw.xml.xsd.typewrapper.XSDTypeTypeWrapper;
import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.xml.namespace.QName;

public class XSDBuiltInTypeMappings
{
  /**
   * Holds both forward and reverse QNames; a QName registered with no wrapper maps to a null
   * value.
   */
  private final Map<QName, XSDTypeWrapper> _wrappersByXSDType;
  private final Map<QName, XSDNodeTypeInfo> _wrapperTypesByXSDType;
  /**
   * Keyed by xsd.base type names; its key set is the list of type names the built-in type loader
   * offers.
   */
  private final Map<String, XSDNodeTypeInfo> _wrapperTypesByXSDIntrinsicTypeName;
  /**
   * Keyed by the wrapper's type name and always filled in the same step as
   * _xsdTypesByIntrinsicTypeName.
   */
  private final Map<String, XSDNodeTypeInfo> _wrapperTypesByIntrinsicTypeName;
  private final SortedMap<String, String> _xsdTypesByIntrinsicTypeName;

  public Map<QName, XSDTypeWrapper> getWrappersByXSDType() {
    return _wrappersByXSDType;
  }

  public Map<QName, XSDNodeTypeInfo> getWrapperTypesByXSDType() {
    return _wrapperTypesByXSDType;
  }

  public Map<String, XSDNodeTypeInfo> getWrapperTypesByXSDIntrinsicTypeName() {
    return _wrapperTypesByXSDIntrinsicTypeName;
  }

  public Map<String, XSDNodeTypeInfo> getWrapperTypesByIntrinsicTypeName() {
    return _wrapperTypesByIntrinsicTypeName;
  }

  public SortedMap<String, String> getXSDTypesByIntrinsicTypeName() {
    return _xsdTypesByIntrinsicTypeName;
  }

  XSDBuiltInTypeMappings(List<CustomTypeMapping> customMappings) {
    _wrappersByXSDType = new HashMap<QName, XSDTypeWrapper>();
    _wrapperTypesByXSDType = new HashMap<QName, XSDNodeTypeInfo>();
    _wrapperTypesByXSDIntrinsicTypeName = new HashMap<String, XSDNodeTypeInfo>();
    _wrapperTypesByIntrinsicTypeName = new HashMap<String, XSDNodeTypeInfo>();
    // For example "int" compares as ".int" and sorts before "java.lang.Integer", since '.' comes
    // before every letter and digit.
    _xsdTypesByIntrinsicTypeName = new TreeMap<String, String>(new Comparator<String>() {
      public int compare(String o1, String o2) {
        // names without a package are prefixed with '.' so they sort before qualified names
        if (o1.indexOf('.') < 0) {
          o1 = '.' + o1;
        }
        if (o2.indexOf('.') < 0) {
          o2 = '.' + o2;
        }
        return o1.compareTo(o2);
      }
    });
    // anyType has no wrapper, so it gets no value info and no reverse entry. Its type name lacks
    // the xsd.base. prefix, so it is also left out of the xsd.base name map.
    map( "anyType", true, "gw.xml.IXMLNode", null, true );
    map( "QName", true, null, new QNameTypeWrapper(), true );
    // In this first block every XSD short name has mapXSDType true, so each may appear only once.
    map( "boolean", true, null, new BooleanTypeWrapper( false ), true );
    map( "byte", true, null, new ByteTypeWrapper( false ), true );
    map( "decimal", true, null, new BigDecimalTypeWrapper(), true );
    map( "double", true, null, new DoubleTypeWrapper( false ), true );
    map( "float", true, null, new FloatTypeWrapper( false ), true );
    map( "int", true, null, new IntegerTypeWrapper( false ), true );
    map( "integer", true, null, new BigIntegerTypeWrapper( null, null ), true );
    map( "long", true, null, new LongTypeWrapper( false ), true );
    map( "short", true, null, new ShortTypeWrapper( false ), true );
    map( "string", true, null, new StringTypeWrapper(), true );
    // With mapIType false only the XSD type is registered; true would add a second reverse entry
    // under the wrapper's type name, which throws if that name is already mapped.
    map( "anySimpleType", true, null, new StringTypeWrapper(), false );
    map( "ID", true, null, new StringTypeWrapper(), false );
    map( "date", true, null, new XSDTypeTypeWrapper("XSDDate"), true);
    map( "dateTime", true, null, new XSDTypeTypeWrapper("XSDDateTime"), true);
    map( "time", true, null, new XSDTypeTypeWrapper("XSDTime"), true);
    map( "gYearMonth", true, null, new XSDTypeTypeWrapper("XSDGYearMonth"), true );
    map( "gYear", true, null, new XSDTypeTypeWrapper("XSDGYear"), true );
    map( "gMonthDay", true, null, new XSDTypeTypeWrapper("XSDGMonthDay"), true );
    map( "gDay", true, null, new XSDTypeTypeWrapper("XSDGDay"), true );
    map( "gMonth", true, null, new XSDTypeTypeWrapper("XSDGMonth"), true);
    map( "duration", true, null, new XSDTypeTypeWrapper("XSDDuration"), true );
    map( "IDREF", true, null, new IDREFTypeWrapper(), false );
    map( "IDREFS", true, null, new IDREFSTypeWrapper(), false );
    map( "base64Binary", true, null, new Base64BinaryTypeWrapper(), true );
    map( "hexBinary", true, null, new HexBinaryTypeWrapper(), false );
    map( "anyURI", true, null, new AnyURITypeWrapper(), true );
    map( "normalizedString", true, null, new NormalizedStringTypeWrapper(), false );
    map( "token", true, null, new NormalizedStringTypeWrapper(), false );
    map( "language", true, null, new StringTypeWrapper(), false );
    map( "NMTOKEN", true, null, new NMTokenTypeWrapper(), false);
    map( "NMTOKENS", true, null, new NMTokensTypeWrapper(), false );
    map( "Name", true, null, new StringTypeWrapper(), false);
    map( "NCName", true, null, new StringTypeWrapper(), false );
    map( "positiveInteger", true, null, new BigIntegerTypeWrapper( "1", null ), false );
    map( "nonPositiveInteger", true, null, new BigIntegerTypeWrapper( null, "0" ), false );
    map( "negativeInteger", true, null, new BigIntegerTypeWrapper( null, "-1" ), false );
    map( "nonNegativeInteger", true, null, new BigIntegerTypeWrapper( "0", null ), false );
    map( "unsignedLong", true, null, new UnsignedLongTypeWrapper(), false );
    map( "unsignedInt", true, null, new UnsignedIntTypeWrapper(), false );
    map( "unsignedShort", true, null, new UnsignedShortTypeWrapper(), false );
    map( "unsignedByte", true, null, new UnsignedByteTypeWrapper(), false );
    map( "NOTATION", true, null, new StringTypeWrapper(), false );
    map( "ENTITY", true, null, new StringTypeWrapper(), false );
    map( "ENTITIES", true, null, new StringTypeWrapper(), false );

    // This block is reverse-only, with mapXSDType false, because mapping these XSD QNames a second
    // time would throw "XSD type already mapped". Each line adds another wrapper type name that
    // maps back to an existing XSD type.
    map( "boolean", false, null, new BooleanTypeWrapper( true ), true );
    map( "byte", false, null, new ByteTypeWrapper( true ), true );
    map( "double", false, null, new DoubleTypeWrapper( true ), true );
    map( "float", false, null, new FloatTypeWrapper( true ), true );
    map( "int", false, null, new IntegerTypeWrapper( true ), true );
    map( "long", false, null, new LongTypeWrapper( true ), true );
    map( "short", false, null, new ShortTypeWrapper( true ), true );

    // dateTime is listed twice here; both entries fit only because reverse keys are the wrappers'
    // type names, which must differ.
    map( "dateTime", false, null, new CalendarTypeWrapper(), true );
    map( "dateTime", false, null, new DateTypeWrapper(), true );
    map( "string", false, null, new CharArrayTypeWrapper(), true );
    map( "anyURI", false, null, new URLTypeWrapper(), true );

    // Custom mappings run after the built-ins, so one that repeats a built-in key throws and the
    // exception leaves the constructor.
    if(customMappings != null){
      for (CustomTypeMapping cm : customMappings) {
        QName reverseXsdType = cm.getReverseXSDType();
        // A custom reverse QName takes the place of the default one that the five-argument map
        // derives from the wrapper.
        if(reverseXsdType != null){
          map( cm.getXsdTypeShortName(), cm.isMapXSDType(), cm.getTypeName(), cm.getTypeWrapper(), cm.getReverseXSDType(), cm.isMapIType() );
        } else {
          map( cm.getXsdTypeShortName(), cm.isMapXSDType(), cm.getTypeName(), cm.getTypeWrapper(),cm.isMapIType() );
        }
      }
    }
  }

  /**
   * With no wrapper the reverse QName is null, which does no harm because the reverse branch runs
   * only when a wrapper exists.
   */
  private void map( String xsdTypeShortName, boolean mapXSDType, String typeName, XSDTypeWrapper typeWrapper, boolean mapIType )
  {
    //the reverse type defaults to a QName in the Elnovio xsd namespace named after the wrapper's type
    map(xsdTypeShortName, mapXSDType, typeName, typeWrapper, typeWrapper == null
                                                             ? null
                                                             : new QName( "http://elnovio.com/xsd", typeWrapper.getTypeName() ), mapIType );
  }

  public void map( String xsdTypeShortName, boolean mapXSDType, String typeName, XSDTypeWrapper typeWrapper, QName reverseXSDType, boolean mapIType )
  {
    // QName equality ignores the "xsd" prefix, so any QName with the XMLSchema namespace and this
    // local part finds the entry.
    QName xsdType = new QName( "http://www.w3.org/2001/XMLSchema", xsdTypeShortName, "xsd" );
    if (typeName == null) {
      // For example "int" becomes "xsd.base.XSD_int_Element"; because of that prefix it later
      // joins _wrapperTypesByXSDIntrinsicTypeName.
      typeName = xsdTypeNameToIntrinsicTypeName( xsdType );
    }
    XSDNodeTypeInfo typeInfo = new XSDNodeTypeInfo( typeName );

    // Without a wrapper the type info gets no value info and mapIType has no effect.
    if( typeWrapper != null )
    {
      XSDNodeValueInfo nodeValue = new XSDNodeValueInfo( null );
      nodeValue.setTypeWrapper( typeWrapper );
      nodeValue.setBaseType(xsdType);
      typeInfo.setValueInfo(nodeValue);

      if(mapIType) {
        // Both puts use the wrapper's type name as the key, and a non-null previous value counts
        // as a duplicate. Because || short-circuits, on a clash the sorted map is not written
        // before the exception.
        if( _wrapperTypesByIntrinsicTypeName.put( typeWrapper.getTypeName(), typeInfo ) != null
            || _xsdTypesByIntrinsicTypeName.put( typeWrapper.getTypeName(), xsdTypeShortName ) != null )
        {
          throw new RuntimeException( "IType already mapped: " + typeWrapper.getTypeName() );
        }

        //we also alias each reverse xsd type since they are treated as legit xsd types as well
        XSDNodeTypeInfo reverseTypeInfo = new XSDNodeTypeInfo( xsdTypeNameToIntrinsicTypeName( reverseXSDType ) );
        XSDNodeValueInfo reverseNodeValue = new XSDNodeValueInfo( null );
        reverseNodeValue.setTypeWrapper( typeWrapper );
        reverseNodeValue.setBaseType(reverseXSDType);
        reverseTypeInfo.setValueInfo(reverseNodeValue);

        if( _wrapperTypesByXSDType.put( reverseXSDType, reverseTypeInfo ) != null
            || _wrappersByXSDType.put( reverseXSDType, typeWrapper ) != null
            || _wrapperTypesByXSDIntrinsicTypeName.put( xsdTypeNameToIntrinsicTypeName( reverseXSDType ), reverseTypeInfo ) != null)
        {
          throw new RuntimeException("IType QName already mapped: " + reverseXSDType);
        }
      }
    }

    if (mapXSDType) {
      // typeWrapper may be null here, as for anyType, and is then stored as a null value.
      if( _wrapperTypesByXSDType.put( xsdType, typeInfo ) != null
          || _wrappersByXSDType.put( xsdType, typeWrapper) != null)
      {
        throw new RuntimeException( "XSD type already mapped: " + xsdType );
      }

      // Only names with the xsd.base. prefix join the name map; a type name outside it, such as
      // gw.xml.IXMLNode for anyType, is reachable only by QName.
      if( typeName.startsWith(XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE_DOT) &&  _wrapperTypesByXSDIntrinsicTypeName.put( typeName, typeInfo ) != null )
      {
        throw new RuntimeException( "Type name already mapped: " + typeName );
      }
    }
  }

  /**
   * Examples: {XMLSchema}int becomes "xsd.base.XSD_int_Element", and {elnovio}T[] becomes
   * "xsd.base.T_array_Element". Any other namespace throws.
   */
  private String xsdTypeNameToIntrinsicTypeName( QName xsdType )
  {
    String typeName =  xsdType.getLocalPart().replace("[]", "_array");
    if (xsdType.getNamespaceURI().equals("http://elnovio.com/xsd")) {
      return XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE_DOT + typeName + "_Element";
    }

    if (xsdType.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema")) {
      return XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE_DOT + "XSD_" + typeName + "_Element";
    }
    // A custom reverse QName must use one of the two namespaces above, or map() throws here.
    throw new RuntimeException("Unrecognized namespace: " + xsdType.getNamespaceURI());
  }
}
