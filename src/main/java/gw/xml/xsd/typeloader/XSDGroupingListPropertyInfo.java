/*
 * Exposes a repeating XSD grouping as a List property. The list lives in one slot of the context
 * node's nested child list, at the grouping's index. Each read stamps the resolved grouping type
 * onto every nested list before returning it.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.PropertyInfoBase;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.java.JavaTypes;
import gw.xml.xsd.info.NestedList;
import gw.xml.xsd.info.XSDGroupingInfo;

import java.util.Collections;
import java.util.List;

public class XSDGroupingListPropertyInfo extends PropertyInfoBase {
  private Accessor _accessor = new Accessor();
  private XSDGroupingInfo _grouping;
  private IType _type;

  public XSDGroupingListPropertyInfo(ITypeInfo container, XSDGroupingInfo grouping, String typeName) {
    super(container);
    _grouping = grouping;
    // The type name is resolved once, at construction, and that result is reused for every read
    // and for the feature type.
    _type = TypeSystem.getByFullName(typeName);
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable(IType whosAskin) {
    return true;
  }

  public IPropertyAccessor getAccessor() {
    return _accessor;
  }

  private class Accessor implements IPropertyAccessor {
    public Object getValue(Object ctx) {
      // The slot is expected to hold a List whose elements are NestedLists; anything else fails a
      // cast. A null slot throws on size().
      List nestedLists = (List) getNestedList(ctx).getItem(_grouping.getIndex());
      for (int i = 0; i < nestedLists.size(); i++) {
        NestedList nestedList = (NestedList) nestedLists.get(i);
        // This changes the stored nested lists in place on every read, so they keep the grouping
        // type even if they were stored without it.
        nestedList.setType(_type);
      }
      return nestedLists;
    }

    public void setValue(Object ctx, Object value) {
      // Stores the list without setting types on its elements; they are typed on the next read.
      getNestedList(ctx).setItem(value, _grouping.getIndex());
    }

    private NestedList getNestedList(Object ctx) {
      if (ctx instanceof XSDBasedXMLNode) {
        XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
        // With a root choice, the field slots sit inside item 0 of the divided children.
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

  public String getName() {
    return _grouping.getPropertyName();
  }

  public IType getFeatureType() {
    // For grouping type G, the feature type is List<G>.
    return JavaTypes.LIST().getParameterizedType(_type);
  }

  @Override
  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }
}
