package gw.xml.xsd.info;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.IXMLNode;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.typeloader.IXmlNodeTypeFromXsd;
import gw.xml.xsd.typeloader.XSDBasedXMLNode;
import gw.xml.xsd.typeloader.XSDTypeInfoHelper;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A child element of a grouping: its name, its occurrences (-1 = unbounded) and the name of its
 * type, resolved on first use.
 */
public class XSDElementRefInfo implements IXSDChildElementInfo {
  private XSDSchemaIndex _schemaIndex;
  private QName _qname;
  private LockingLazyVar<String> _typeName;
  private int _minOccurs = 1;
  private int _maxOccurs = 1;
  private int _index;

  public XSDElementRefInfo(XSDSchemaIndex schemaIndex, QName qname, LockingLazyVar<String> typeName) {
    _schemaIndex = schemaIndex;
    _qname = qname;
    _typeName = typeName;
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

  /**
   * Null for xsd:anyType and for a type no loader knows.
   */
  public String getFullTypeName() {
    // Resolved once, on the first call.
    return _typeName.get();
  }

  public String getPropertyName() {
    return XSDTypeInfoHelper.normalizePropertyName(_qname.getLocalPart());
  }

  public QName getQName() {
    return _qname;
  }

  public boolean isAnyType() {
    return getFullTypeName() == null;
  }

  public void assignElementNames(Object slot) {
    // The slot's shape follows divide: a List when repeated, else a node or null.
    if (slot instanceof List) {
      for (Object node : (List) slot) {
        ((IXMLNode) node).setQName(_qname);
      }
    }
    else if (slot != null) {
      ((IXMLNode) slot).setQName(_qname);
    }
  }

  /**
   * A node matches by its QName; it is typed with this element's type when still untyped, so its
   * own children divide in turn.
   */
  public int divide(List<XSDBasedXMLNode> nodes, int pos, NestedList target) {
    // Nodes are matched in order and never reordered. Matching stops at the first node with
    // another QName.
    while (pos < nodes.size() && _qname.equals(nodes.get(pos).getQName())) {
      XSDBasedXMLNode node = nodes.get(pos++);
      // Only untyped nodes get this element's type. A node that already has a type keeps it.
      IType type = node.getType() == null ? TypeSystem.getByFullName(getFullTypeName()) : null;
      // Any other result, null included, leaves the node untyped.
      if (type instanceof IXmlNodeTypeFromXsd) {
        node.setType((IXmlNodeTypeFromXsd) type);
      }
      // A single child takes one node and stops even if the next node matches. Any other maxOccurs
      // adds every consecutive match to the slot's list, however many.
      if (_maxOccurs == 1) {
        target.setItem(node, _index);
        break;
      }
      ((List) target.getItem(_index)).add(node);
    }
    return pos;
  }
}
