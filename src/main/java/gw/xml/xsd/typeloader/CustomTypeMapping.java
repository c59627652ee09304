package gw.xml.xsd.typeloader;

import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import javax.xml.namespace.QName;

/**
 * One extra entry for XSDBuiltInTypeMappings, given through XSDBuiltInTypeFactory.setCustomMappings:
 * the arguments of one of its map calls.
 */
public class CustomTypeMapping {
  /**
   * All fields are final, so a mapping keeps the arguments of one map call however often it is
   * read.
   */
  private final String _xsdTypeShortName;
  private final boolean _mapXSDType;
  private final String _typeName;
  private final XSDTypeWrapper _typeWrapper;
  private final QName _reverseXSDType;
  private final boolean _mapIType;

  /**
   * @param typeName the type name for the XSD type, or null for "xsd.base.XSD_&lt;short name&gt;_Element"
   * @param reverseXSDType the QName the wrapper's type maps back to, or null for one derived from the wrapper
   */
  public CustomTypeMapping( String xsdTypeShortName, boolean mapXSDType, String typeName, XSDTypeWrapper typeWrapper, QName reverseXSDType, boolean mapIType ) {
    // Nothing is checked here; null names, wrappers and QNames are stored as given.
    _xsdTypeShortName = xsdTypeShortName;
    _mapXSDType = mapXSDType;
    _typeName = typeName;
    _typeWrapper = typeWrapper;
    _reverseXSDType = reverseXSDType;
    _mapIType = mapIType;
  }

  public String getXsdTypeShortName() {
    return _xsdTypeShortName;
  }

  public boolean isMapXSDType() {
    return _mapXSDType;
  }

  public String getTypeName() {
    return _typeName;
  }

  public XSDTypeWrapper getTypeWrapper() {
    return _typeWrapper;
  }

  public QName getReverseXSDType() {
    return _reverseXSDType;
  }

  public boolean isMapIType() {
    return _mapIType;
  }
}
