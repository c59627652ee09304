/*
 * Presents a node's divided children as a read-only List: the slots inherited from NestedList keep
 * the grouping structure, and each List method works on a flattened view built afresh by nodes().
 * Reads therefore follow the current slots.
 */
package gw.xml.xsd.info;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The divided children of a node: its slots, and as a List the child nodes flattened in order,
 * read-only. It replaces the node's raw children once they are divided.
 */
public class ParsedNodeList<T> extends NestedList implements List<T> {

  /**
   * size is the number of slots, not the number of nodes that size() returns.
   */
  public ParsedNodeList(int size) {
    super(size);
  }

  @SuppressWarnings("unchecked")
  private List<T> nodes() {
    // Rebuilt on every call, so a loop of get(i) over n nodes walks the slots n times.
    return Collections.unmodifiableList((List<T>) flatten());
  }

  public int size() { return nodes().size(); }
  public boolean isEmpty() { return nodes().isEmpty(); }
  public boolean contains(Object o) { return nodes().contains(o); }
  public Iterator<T> iterator() { return nodes().iterator(); }
  public Object[] toArray() { return nodes().toArray(); }
  public <A> A[] toArray(A[] a) { return nodes().toArray(a); }
  /**
   * Mutators act on an unmodifiable view and throw UnsupportedOperationException; slots change
   * only through setItem.
   */
  public boolean add(T t) { return nodes().add(t); }
  public boolean remove(Object o) { return nodes().remove(o); }
  public boolean containsAll(Collection<?> c) { return nodes().containsAll(c); }
  public boolean addAll(Collection<? extends T> c) { return nodes().addAll(c); }
  public boolean addAll(int index, Collection<? extends T> c) { return nodes().addAll(index, c); }
  public boolean removeAll(Collection<?> c) { return nodes().removeAll(c); }
  public boolean retainAll(Collection<?> c) { return nodes().retainAll(c); }
  public void clear() { nodes().clear(); }
  public T get(int index) { return nodes().get(index); }
  public T set(int index, T element) { return nodes().set(index, element); }
  public void add(int index, T element) { nodes().add(index, element); }
  public T remove(int index) { return nodes().remove(index); }
  public int indexOf(Object o) { return nodes().indexOf(o); }
  public int lastIndexOf(Object o) { return nodes().lastIndexOf(o); }
  public ListIterator<T> listIterator() { return nodes().listIterator(); }
  public ListIterator<T> listIterator(int index) { return nodes().listIterator(index); }
  public List<T> subList(int fromIndex, int toIndex) { return nodes().subList(fromIndex, toIndex); }
}
