package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.xml.xsd.IXMLNodeWithID;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

/**
 * xsd:IDREF. The node stores the referenced node itself (ids are resolved when parsing ends and
 * written back from the referenced node), so both directions pass the value through.
 */
public class IDREFTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    // The referenced node's interface is used as the type name.
    return IXMLNodeWithID.class.getName();
  }

  public IType getType() {
    return XSDTypeLoaderBase.IDREF_PROPERTY_ITYPE.get();
  }

  public Object fromStorage( Object stored ) {
    // The stored value is already a node, so it is returned unchanged.
    return stored;
  }

  public Object toStorage( Object value ) {
    return value;
  }
}
