/*
 * Exposes a repeating child element as a List-typed property. The value is stored in a single slot
 * of the node's nested child list, at the field's index. It resolves the context's NestedList the
 * same way the single-element property does. It has no annotations and does not rename nodes on
 * set.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.PropertyInfoBase;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.java.JavaTypes;
import gw.xml.IXMLNode;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDElementRefInfo;

import java.util.Collections;
import java.util.List;

public class XSDChildListPropertyInfo extends PropertyInfoBase {
  private IPropertyAccessor _accessor;
  private XSDElementRefInfo _field;
  private String _typeName;

  public XSDChildListPropertyInfo(XSDElementRefInfo field, ITypeInfo typeInfo) {
    super(typeInfo);
    _field = field;
    _accessor = new XSDChildListPropertyAccessor();
    // Falls back to IXMLNode when the element has no generated type name.
    _typeName = _field.getFullTypeName() == null ? IXMLNode.class.getName() : _field.getFullTypeName();
  }

  public boolean isReadable() {
    return true;
  }

  public String getName() {
    return _field.getPropertyName();
  }

  public IPropertyAccessor getAccessor() {
    return _accessor;
  }

  public boolean isWritable(IType whosAskin) {
    return true;
  }

  public IType getFeatureType() {
    // For element type T the feature type is List<T>, resolved by name on every call.
    return JavaTypes.LIST().getParameterizedType(TypeSystem.getByFullName(_typeName));
  }

  @Override
  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class XSDChildListPropertyAccessor implements IPropertyAccessor {
    public Object getValue(Object ctx) {
      // The stored slot value is returned as-is, with no copy or wrapping.
      return getNestedList(ctx).getItem(_field.getIndex());
    }

    private NestedList getNestedList(Object ctx) {
      if (ctx instanceof XSDBasedXMLNode) {
        XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
        // When the node has a root choice, item 0 of its divided children is the NestedList that
        // holds the field slots.
        if (node.hasRootChoice()) {
          return (NestedList) node.getDividedChildrenDirectly().getItem(0);
        } else {
          return node.getDividedChildrenDirectly();
        }
      } else {
        return (NestedList) ctx;
      }
    }

    public void setValue(Object ctx, Object value) {
      // Replaces the whole slot with the given value. Unlike the single-element property, it does
      // not set QNames on the elements.
      getNestedList(ctx).setItem(value, _field.getIndex());
    }
  }
}
