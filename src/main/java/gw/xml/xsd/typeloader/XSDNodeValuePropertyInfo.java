/*
 * Exposes the value of an XSD-based XML node as a readable and writable property named Value,
 * typed by the type wrapper of the node's value info. Reads and writes go through an inner
 * accessor. It casts the context to XSDBasedXMLNode and converts between the wrapper's stored form
 * and the property type, passing null straight through in both directions.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.PropertyInfoBase;
import gw.xml.xsd.info.XSDNodeValueInfo;

import java.util.Collections;
import java.util.List;

public class XSDNodeValuePropertyInfo extends PropertyInfoBase
{
  private XSDNodeValueInfo _info;
  private IPropertyAccessor _accessor;

  public XSDNodeValuePropertyInfo(XSDNodeValueInfo info, XMLNodeIntrinsicTypeInfoFromXSD typeInfo)
  {
    super(typeInfo);
    _info = info;
    _accessor = new Accessor();
  }

  public boolean isReadable()
  {
    return true;
  }

  public boolean isWritable(IType whosAskin)
  {
    return true;
  }

  public IPropertyAccessor getAccessor()
  {
    return _accessor;
  }

  public String getName()
  {
    return "Value";
  }

  public IType getFeatureType()
  {
    return _info.getTypeWrapper().getType();
  }

  private Object convertFromStorage(Object value)
  {
    // Null skips the wrapper, so a node with no value object reads as null.
    if (value == null)
    {
      return null;
    }
    return _info.getTypeWrapper().fromStorage(value);
  }

  private Object convertForStorage(Object value)
  {
    if (value == null)
    {
      return null;
    }
    return _info.getTypeWrapper().toStorage(value);
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class Accessor implements IPropertyAccessor
  {
    public Object getValue(Object ctx)
    {
      // The context must be an XSDBasedXMLNode; any other object fails here with a
      // ClassCastException.
      XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
      return convertFromStorage(node.getNodeValueObject());
    }

    /**
     * The stored form is set as the node value object, the form getValue reads.
     */
    public void setValue(Object ctx, Object value)
    {
      XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
      node.setNodeValueObject(convertForStorage(value));
    }
  }

}
