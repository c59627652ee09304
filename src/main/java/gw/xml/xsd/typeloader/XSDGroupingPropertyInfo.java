/*
 * Exposes a single XSD grouping as a property. Its value lives in one slot of the context's nested
 * child list, at the grouping's index. Reads stamp the grouping type onto a stored NestedList. The
 * constructor also attaches an autocreate annotation flagged for plain IXMLNode typing.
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
import gw.xml.xsd.info.XSDGroupingInfo;

import java.util.ArrayList;
import java.util.List;

public class XSDGroupingPropertyInfo extends PropertyInfoBase {
  private Accessor _accessor;
  private XSDGroupingInfo _grouping;
  private IType _type;
  private List<IAnnotationInfo> _annotations = new ArrayList<IAnnotationInfo>();

  public XSDGroupingPropertyInfo(ITypeInfo container, XSDGroupingInfo grouping, String typeName) {
    super(container);
    _accessor = new Accessor();
    _grouping = grouping;
    // The type name is resolved once, here, and that result is reused by getFeatureType and by
    // every read.
    _type = TypeSystem.getByFullName(typeName);

    // Compares against the typeName argument, so a null typeName would throw here.
    boolean isPlainXMLNode = typeName.equals(IXMLNode.class.getName());
    _annotations.add(new XSDAutocreateAnnotationInfo(this, isPlainXMLNode));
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
      Object item = getNestedList(ctx).getItem(_grouping.getIndex());
      // Only a NestedList gets its type set; null or any other object is returned unchanged.
      if (item instanceof NestedList) {
        NestedList nestedList = (NestedList) item;
        nestedList.setType(getFeatureType());
      }
      return item;
    }

    public void setValue(Object ctx, Object value) {
      // Stores the value as-is; its type is applied on the next read.
      getNestedList(ctx).setItem(value, _grouping.getIndex());
    }

    private NestedList getNestedList(Object ctx) {
      if (ctx instanceof XSDBasedXMLNode) {
        XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
        // When the node has a root choice, the slots are found in item 0 of its divided children,
        // not at the top level.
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
    return _type;
  }

  @Override
  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return _annotations;
  }
}
