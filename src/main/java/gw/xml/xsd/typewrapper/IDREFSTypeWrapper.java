package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.util.List;

/**
 * xsd:IDREFS. The node stores an IdrefsList of the referenced nodes.
 */
public class IDREFSTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return List.class.getName();
  }

  public IType getType() {
    return XSDTypeLoaderBase.IDREFS_PROPERTY_ITYPE.get();
  }

  public Object fromStorage( Object stored ) {
    // The stored IdrefsList is returned unchanged. No text is parsed here.
    return stored;
  }

  /**
   * The node's setters wrap the list in an IdrefsList.
   */
  public Object toStorage( Object value ) {
    // The list passes through unchanged.
    return value;
  }
}
