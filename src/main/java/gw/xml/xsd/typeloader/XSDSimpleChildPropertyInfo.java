/*
 * Exposes the simple value of a single child element as a property of its parent, named after the
 * element reference and typed by the given type wrapper. The inner accessor locates the parent's
 * children NestedList, reads the child node at the element's fixed index, and converts that node's
 * value object through the wrapper. Setting a non-null value creates the child node on demand if
 * it is missing. Setting null clears the slot.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.PropertyInfoBase;
import gw.lang.reflect.TypeSystem;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDElementRefInfo;
import gw.xml.xsd.typewrapper.XSDTypeWrapper;

import java.util.Collections;
import java.util.List;

public class XSDSimpleChildPropertyInfo extends PropertyInfoBase
{
  private IPropertyAccessor _accessor;
  private XSDElementRefInfo _field;
  private XSDTypeWrapper _typeWrapper;

  public XSDSimpleChildPropertyInfo(XSDElementRefInfo field, ITypeInfo typeInfo, XSDTypeWrapper typeWrapper)
  {
    super(typeInfo);
    _field = field;
    _accessor = new Accessor();
    _typeWrapper = typeWrapper;
  }

  public boolean isReadable()
  {
    return true;
  }

  public boolean isWritable(IType whosAskin)
  {
    return true;
  }

  public String getName()
  {
    return _field.getPropertyName();
  }

  public IPropertyAccessor getAccessor()
  {
    return _accessor;
  }

  public IType getFeatureType()
  {
    return _typeWrapper.getType();
  }

  private Object convertFromStorage(Object value)
  {
    if (value == null)
    {
      return null;
    }
    return _typeWrapper.fromStorage(value);
  }

  private Object convertToStorage(Object value)
  {
    if (value == null)
    {
      return null;
    }
    return _typeWrapper.toStorage(value);
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class Accessor implements IPropertyAccessor
  {
    public Object getValue(Object ctx)
    {
      // A missing child at the index reads as null, the same as a child that has no value.
      XSDBasedXMLNode node = (XSDBasedXMLNode) getNestedList(ctx).getItem(_field.getIndex());
      if (node == null)
      {
        return null;
      }
      return convertFromStorage(node.getNodeValueObject());
    }

    public void setValue(Object ctx, Object value)
    {
      if (value == null)
      {
        // Null is stored in the child's slot, dropping the whole child node rather than only its
        // value.
        getNestedList(ctx).setItem(value, _field.getIndex());
      }
      else
      {
        XSDBasedXMLNode node = (XSDBasedXMLNode) getNestedList(ctx).getItem(_field.getIndex());
        if (node == null)
        {
          // When the element's full type name resolves to an XSD node type, the child is built
          // through that type's no-argument constructor so it gets the specific node class;
          // otherwise a plain XSDBasedXMLNode is used.
          IType type = TypeSystem.getByFullName(_field.getFullTypeName());
          if (type instanceof IXmlNodeTypeFromXsd) {
            node = (XSDBasedXMLNode) type.getTypeInfo().getConstructor(new IType[0]).getConstructor().newInstance(new Object[0]);
          }
          else {
            node = new XSDBasedXMLNode();
          }
          // The new node gets the element's QName and is put in its slot before its value is set,
          // so later reads find it.
          node.setQName(_field.getQName());
          getNestedList(ctx).setItem(node, _field.getIndex());
        }
        node.setNodeValueObject(convertToStorage(value));
      }
    }

    private NestedList getNestedList(Object ctx)
    {
      if (ctx instanceof XSDBasedXMLNode)
      {
        XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
        // With a root choice, the element's children sit one level down, in the first item of the
        // divided children.
        if (node.hasRootChoice()) {
          return (NestedList) node.getDividedChildrenDirectly().getItem(0);
        }
        return node.getDividedChildrenDirectly();
      }
      // Any context that is not a node must already be a NestedList, or the cast fails.
      return (NestedList)ctx;
    }
  }

}
