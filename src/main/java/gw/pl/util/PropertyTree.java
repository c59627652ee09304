package gw.pl.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Construct a tree of Properties (well of strings, but parsed in the java.util.Properties object format)
 * from a java.util.Properties object.
 */
public class PropertyTree implements Comparable {

  /**
   * Keys are single segments. Lookups and inserts are not synchronized.
   */
  private volatile Map<String, PropertyTree> _children = new HashMap<String, PropertyTree>();

  private String _key;

  private String _value;

  /**
   * Children share the root of their parent. Only trees built from Properties are their own root.
   */
  private volatile PropertyTree _root;

  /**
   * Create a new tree of properties, properties look like
   * property.name=value
   * key segments are separated via '.'
   *
   * All properties and values are treated as strings.
   * e.g. root.var1.var2.var3=10
   * will create the following treeview:
   * Tree([root=null])
   *   --'root'
   *       --'var1'
   *            --'var2'
   *                  --'var3' [ value = 10 ]
   *
   * @param prop the properties to fill the tree with
   */
  public PropertyTree(Properties prop) {
    _value = null;
    // The root has a null key. It is skipped when building key prefixes and holds no value.
    _root = this;
    //fill out _children Map
    fillTree(prop);
  }

  private PropertyTree(String key) {
    _key = key;
    _value = null;
  }

  /**
   * Later keys that reach an existing node reuse it. A repeated full path overwrites that node's
   * value. Non-String keys or values throw ClassCastException.
   */
  public void fillTree(Properties properties) {
    assert (properties != null);
    Set keySet = properties.keySet();
    if (keySet != null) {
      for (Object o : keySet) {
        String key = (String) o;
        String value = (String) properties.get(key);
        makeChildrenFromString(key, value);
      }
    }
  }

  /**
   * main point / way to add properties to the PropertyTree at Runtime.
   * @param prop the properties to add to the root tree
   */
  public void addProperties(Properties prop) {
    // This always fills from the root, even when called on a child.
    _root.fillTree(prop);
  }


  /**
   * In this PropertyTree i use '.' as the delimiter
   * @param keydotkey the dot separated key
   * @param value the value to store at the key
   */
  private void makeChildrenFromString(String keydotkey, String value) {
    // The list is copied because Arrays.asList is fixed-size, and addProperty removes from it.
    ArrayList<String> keys = new ArrayList<String>(PropertyTree.parsePropertyKeyStringToList(keydotkey));
    addProperty(keys, value);
  }

  /**
   * Parses the string and returns a fixed-size list
   * @param prefix the dot separated key
   * @return the key segments
   */
  public static List<String> parsePropertyKeyStringToList (String prefix) {
    // parse the array.
    return Arrays.asList(prefix.split("\\."));
  }

  /**
   * This is the inverse of parsePropertyKeyStringToList. Example: [a, b, c] gives "a.b.c".
   */
  public static String makeStringOutOfPropertyList (List list) {
    StringBuilder strBuf = new StringBuilder();
    int listLastIndex = list.size() - 1;
    int current = 0;
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      String s = (String) iterator.next();
      strBuf.append(s);
      if (current < listLastIndex) {
        //in middle
        strBuf.append('.');
      }
      current++;
    }
    return strBuf.toString();
  }

  /**
   * Consumes prefix one segment per level. Only the final segment's node gets the value.
   * Intermediate nodes keep any value they already had.
   */
  private void addProperty(ArrayList<String> prefix, String value) {
    if(prefix == null || prefix.size() < 1){
      return;
    }
    String childString = prefix.remove(0);
    PropertyTree pt = createOrGetChild(childString);
    if (prefix.size() == 0) {
      // last key segment: the value belongs to this child.
      pt.setValue(value);
    }
    else {
      pt.addProperty(prefix, value);
    }
  }
  /**
   * @param key This key may not be null
   */
  private PropertyTree createOrGetChild(String key) {
    if (key == null) {
      throw new IllegalArgumentException("key cannot be null");
    }
    PropertyTree child = getChild(key);
    if (child == null) {
      child = new PropertyTree(key);
      addChild(child);
    }
    return child;
  }

  private void addChild(PropertyTree child) {
    child._root = _root;
    _children.put(child.getKey(), child);
  }

  public PropertyTree getChild(String name) {
    return _children.get(name);
  }

  /**
   * Follows path from this node, then looks up name. Returns null if any segment is missing.
   */
  public PropertyTree getChild(List<String> path, String name) {
    PropertyTree curTree = this;
    for (String str : path) {
      // for loop, keep building out the path to get to the ending branch of the tree 'path'
      curTree = curTree.getChild(str);
      if (curTree == null) {
        return null;
      }
    }
    return curTree.getChild(name);
  }

  /**
   * return an iterator of propertyTrees (which when cast to a String, will become its key
   * iterator is sorted.
   */
  public Iterator<PropertyTree> iterator() {
    // the children are kept in a hashmap, so sort them at runtime.
    ArrayList<PropertyTree> list = new ArrayList<PropertyTree>(_children.values());
    // Sorting uses compareTo on keys. Children always have non-null keys.
    Collections.sort(list);
    return list.iterator();
  }

  public Set keySet() {
    return _children.keySet();
  }

  /**
   * This will take the current value and tokenize it with any whitespace, comma's or tabs
   * @return a List of strings representing the tokens
   */
  public List getValueAsArray() {
    String value = getValue();
    List<String> l = new ArrayList<String>();
    StringTokenizer strTok = new StringTokenizer(value, " \t,");
    while(strTok.hasMoreTokens()){
      l.add(strTok.nextToken());
    }
    return l;
  }

  public Properties makePropertiesFromTree() {
    Properties prop = new Properties();
    // An empty prefix means the first child's key starts the property name without a leading '.'.
    putInPropertiesFile("", prop);
    return prop;
  }

  private void putInPropertiesFile(String prefix, Properties prop) {
    String newPrefix = "";
    if (_key != null) {
      if ("".equals(prefix)) {
        newPrefix = _key;
      }
      else {
        newPrefix = prefix + "." + _key;
      }
    }
    if (_value != null) {
      // only put in objects that have values.
      prop.put(newPrefix, _value);
    }
    Iterator itr = iterator();
    while (itr.hasNext()) {
      PropertyTree pt = (PropertyTree) itr.next();
      pt.putInPropertiesFile(newPrefix, prop);
    }
  }

  /**
   * Comparing a root, whose key is null, throws NullPointerException.
   */
  public int compareTo(Object o) {
    PropertyTree pt = (PropertyTree) o;
    return getKey().compareTo(pt.getKey());
  }

  public String getKey() {
    return _key;
  }

  void setValue(String value) {
    _value = value;
  }

  public String getValue() {
    return _value;
  }

  public String toString() {
    return _key;
  }
}
