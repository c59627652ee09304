package gw.xml.xsd.info;

import gw.lang.reflect.IType;
import gw.xml.xsd.typeloader.XSDBasedXMLNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence, choice or group of child elements, matched by its delegate. Each child has a slot in
 * the grouping's NestedList: a node, a nested list, or for a repeated child a list of them.
 */
public class XSDGroupingInfo implements IXSDChildElementInfo {
  private XSDGroupingInfoDelegate _delegate;
  private List<IXSDChildElementInfo> _children = new ArrayList<IXSDChildElementInfo>();
  private int _minOccurs = 1;
  private int _maxOccurs = 1;
  private int _index;
  private String _propertyName;
  private String _typeName;

  public XSDGroupingInfo(XSDGroupingInfoDelegate delegate) {
    _delegate = delegate;
    // Replaced in addChild, which may append a number.
    _propertyName = delegate.getName();
  }

  public void setMinOccurs(int minOccurs) {
    _minOccurs = minOccurs;
  }

  public void setMaxOccurs(int maxOccurs) {
    _maxOccurs = maxOccurs;
  }

  public int getMaxOccurs() {
    return _maxOccurs;
  }

  public int getIndex() {
    return _index;
  }

  public void setIndex(int index) {
    _index = index;
  }

  public XSDGroupingInfoDelegate getDelegate() {
    return _delegate;
  }

  public List<IXSDChildElementInfo> getChildren() {
    return _children;
  }

  /**
   * Gives the child its slot. A nested grouping named like an earlier sibling gets its index
   * appended ("Choice", "Choice2").
   */
  public void addChild(IXSDChildElementInfo child) {
    // The index equals the count before adding, so slots follow schema order.
    child.setIndex(_children.size());
    if (child instanceof XSDGroupingInfo) {
      XSDGroupingInfo grouping = (XSDGroupingInfo) child;
      // The name is reset first so a grouping added again, as mergeGrouping does, drops a number
      // it was given before.
      grouping._propertyName = grouping._delegate.getName();
      for (IXSDChildElementInfo sibling : _children) {
        if (sibling instanceof XSDGroupingInfo && ((XSDGroupingInfo) sibling)._propertyName.equals(grouping._propertyName)) {
          // The number is the child's index: a choice at index 3 after another choice becomes
          // "Choice3".
          grouping._propertyName += _children.size();
        }
      }
    }
    _children.add(child);
  }

  public String getPropertyName() {
    return _propertyName;
  }

  /**
   * The name of this grouping's XSDGroupingType, given by the schema index.
   */
  public String getTypeName() {
    return _typeName;
  }

  public void setTypeName(String typeName) {
    _typeName = typeName;
  }

  /**
   * Copies the parsed children into their slots in schema order and types each one. A root choice
   * occurring once gets one slot holding the choice's nested list.
   */
  public ParsedNodeList<XSDBasedXMLNode> divideChildren(List<XSDBasedXMLNode> children) {
    // A root choice occurring once yields one slot holding the chosen alternative's nested list,
    // not one slot per alternative.
    if (_delegate instanceof XSDChoiceInfo && _maxOccurs == 1) {
      ParsedNodeList<XSDBasedXMLNode> divided = new ParsedNodeList<XSDBasedXMLNode>(1);
      NestedList choice = newList();
      // Nodes after the last matched one are placed in no slot.
      _delegate.divide(this, children, 0, choice);
      divided.setItem(choice, 0);
      return divided;
    }
    ParsedNodeList<XSDBasedXMLNode> divided = new ParsedNodeList<XSDBasedXMLNode>(_children.size());
    initSlots(divided);
    _delegate.divide(this, children, 0, divided);
    return divided;
  }

  /**
   * An empty occurrence of this grouping, typed.
   */
  public NestedList newInstance(IType type) {
    NestedList list = newList();
    list.setType(type);
    return list;
  }

  private NestedList newList() {
    NestedList list = new NestedList(_children.size());
    initSlots(list);
    return list;
  }

  /**
   * Repeated children start with an empty list, never null.
   */
  private void initSlots(NestedList list) {
    for (IXSDChildElementInfo child : _children) {
      // Any maxOccurs other than 1 gets a list, so divide can add to it without checking for null.
      if (child.getMaxOccurs() != 1) {
        list.setItem(new ArrayList<Object>(), child.getIndex());
      }
    }
  }

  /**
   * For a single occurrence the slot is a NestedList; for a repeated one it is a List of them.
   */
  public void assignElementNames(Object slot) {
    if (slot instanceof NestedList) {
      NestedList nested = (NestedList) slot;
      for (IXSDChildElementInfo child : _children) {
        child.assignElementNames(nested.getItem(child.getIndex()));
      }
    }
    else if (slot instanceof List) {
      for (Object nested : (List) slot) {
        assignElementNames(nested);
      }
    }
  }

  /**
   * Takes as many occurrences of this grouping as match (one unless repeated); an occurrence
   * that matches no node ends it.
   */
  public int divide(List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
    // With no nodes left, the slot keeps its initial value: null, or an empty list.
    while (pos < nodes.size()) {
      NestedList nested = newList();
      int next = _delegate.divide(this, nodes, pos, nested);
      // An occurrence that takes nothing ends the loop; otherwise a grouping whose children are
      // all optional would repeat forever.
      if (next == pos) {
        break;
      }
      pos = next;
      // A single occurrence is stored and matching stops. A repeated one is added to the slot's
      // list and matching continues.
      if (_maxOccurs == 1) {
        target.setItem(nested, _index);
        break;
      }
      ((List) target.getItem(_index)).add(nested);
    }
    return pos;
  }
}
