/*
 * Exposes one child element of an XSD-based node as a readable and writable property, keyed to a
 * fixed slot in the node's nested child list. The constructor settles the property's name and type
 * from the XSDElementRefInfo and attaches an autocreate annotation. The private accessor finds the
 * right NestedList on each get or set, then reads or writes the slot at the field's index.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.PropertyInfoBase;
import gw.lang.reflect.TypeSystem;
import gw.xml.IXMLNode;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDElementRefInfo;

import java.util.ArrayList;
import java.util.List;

public class XSDChildElementPropertyInfo extends PropertyInfoBase {
  private IPropertyAccessor _accessor;
  private XSDElementRefInfo _field;
  private String _typeName;
  private String _propertyName;
  private List<IAnnotationInfo> _annotations = new ArrayList<IAnnotationInfo>();


  public XSDChildElementPropertyInfo(XSDElementRefInfo field, ITypeInfo typeInfo, boolean suffixName) {
    super(typeInfo);
    _field = field;
    _accessor = new XSDChildElementPropertyAccessor();
    // A null full type name means the element has no generated type, so the property is typed as
    // plain IXMLNode.
    _typeName = _field.getFullTypeName();
    if (_typeName == null) {
      _typeName = IXMLNode.class.getName();
    }
    // With suffixName true, a field whose property name is Foo is exposed as Foo_elem; otherwise
    // it is exposed as Foo.
    if (suffixName) {
      _propertyName = _field.getPropertyName() + "_elem";
    } else {
      _propertyName = _field.getPropertyName();
    }

    // The flag tells the autocreate annotation whether this property is typed as the plain
    // IXMLNode interface rather than a generated type.
    boolean isPlainXMLNode = _typeName.equals(IXMLNode.class.getName());
    _annotations.add(new XSDAutocreateAnnotationInfo(this, isPlainXMLNode));
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable(IType whosAskin) {
    return true;
  }

  public String getName() {
    return _propertyName;
  }

  public IPropertyAccessor getAccessor() {
    return _accessor;
  }

  public IType getFeatureType() {
    return TypeSystem.getByFullName(_typeName);
  }

  @Override
  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return _annotations;
  }

  private class XSDChildElementPropertyAccessor implements IPropertyAccessor {
    public Object getValue(Object ctx) {
      // Returns whatever sits in the field's slot; this may be null if nothing is set.
      return getNestedList(ctx).getItem(_field.getIndex());
    }

    public void setValue(Object ctx, Object value) {
      // Before storing a non-null node, its QName is set to the field's QName so the node carries
      // this element's name. A null value skips this step and simply clears the slot. A value that
      // is not an IXMLNode fails the cast.
      if (value != null) {
        IXMLNode node = (IXMLNode) value;
        node.setQName(_field.getQName());
      }
      getNestedList(ctx).setItem(value, _field.getIndex());
    }

    /**
     * For an XSDBasedXMLNode with a root choice, the real field slots live one level down, in item
     * 0 of the divided children. Any other context must already be the NestedList itself.
     */
    private NestedList getNestedList(Object ctx) {
      if (ctx instanceof XSDBasedXMLNode) {
        XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
        if (node.hasRootChoice()) {
          return (NestedList) node.getDividedChildrenDirectly().getItem(0);
        } else {
          return node.getDividedChildrenDirectly();
        }
      } else {
        return (NestedList) ctx;
      }
    }
  }
}
