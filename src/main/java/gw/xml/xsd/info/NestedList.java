package gw.xml.xsd.info;

import gw.lang.reflect.IType;
import gw.lang.reflect.gs.IGosuObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The slots of one occurrence of a grouping, one per child in schema order. A slot holds a node
 * or null, a list of nodes, a NestedList, or a list of NestedLists.
 */
public class NestedList implements IGosuObject {
  /**
   * The size is fixed at construction: one slot per child of the grouping.
   */
  private Object[] _items;
  private IType _type;

  public NestedList(int size) {
    _items = new Object[size];
  }

  public Object getItem(int index) {
    return _items[index];
  }

  public void setItem(Object value, int index) {
    _items[index] = value;
  }

  public void setType(IType type) {
    _type = type;
  }

  public IType getIntrinsicType() {
    return _type;
  }

  /**
   * The child nodes of all slots, nested ones included, in order.
   */
  protected List<Object> flatten() {
    List<Object> nodes = new ArrayList<Object>();
    addNodes(Arrays.asList(_items), nodes);
    return nodes;
  }

  private static void addNodes(List items, List<Object> nodes) {
    for (Object item : items) {
      if (item instanceof NestedList) {
        // Nested slots are expanded in place, depth first, so the nodes keep document order.
        addNodes(Arrays.asList(((NestedList) item)._items), nodes);
      }
      else if (item instanceof List) {
        addNodes((List) item, nodes);
      }
      else if (item != null) {
        nodes.add(item);
      }
    }
  }
}
