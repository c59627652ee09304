/*
 * Covers three property helpers. The GWProperties singleton reads through to system properties and
 * writes into them. A PropertyTree is built from dotted keys and flattened back.
 * StringSubstitution replaces ${...} tokens from a MapExchanger.
 */
package gw.pl.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PropertiesTest {

  @Test
  public void gwPropertiesFallBackToSystemProperties() {
    GWProperties props = GWProperties.instance();
    // The singleton and system properties are global, so the finally block removes every key set
    // here to keep them from leaking into other tests.
    try {
      System.setProperty("PropertiesTest.system", "s");
      props.setProperty("PropertiesTest.both", "b");
      assertEquals("s", props.getProperty("PropertiesTest.system"));
      assertEquals("d", props.getProperty("PropertiesTest.missing", "d"));
      // A value set on GWProperties shows up as a system property too.
      assertEquals("b", System.getProperty("PropertiesTest.both"));
    } finally {
      System.clearProperty("PropertiesTest.system");
      System.clearProperty("PropertiesTest.both");
      props.remove("PropertiesTest.both");
    }
  }

  @Test
  public void buildsATreeAndBack() {
    Properties props = new Properties();
    props.setProperty("db.url", "jdbc:x");
    props.setProperty("db.pool.size", "5");
    props.setProperty("db.pool.names", "a, b\tc");
    props.setProperty("app", "1");
    // Keys split at dots, so "db.pool.size" becomes the path db, pool, size.
    PropertyTree tree = new PropertyTree(props);

    assertEquals("jdbc:x", tree.getChild("db").getChild("url").getValue());
    assertEquals("5", tree.getChild(Arrays.asList("db", "pool"), "size").getValue());
    // The value "a, b\tc" splits at commas and whitespace into a, b and c.
    assertEquals(Arrays.asList("a", "b", "c"), tree.getChild(Arrays.asList("db", "pool"), "names").getValueAsArray());
    Iterator<PropertyTree> children = tree.iterator();
    // Top-level children come out in key order, "app" before "db".
    assertEquals("app", children.next().getKey());
    assertEquals("db", children.next().getKey());

    Properties more = new Properties();
    more.setProperty("db.pool.max", "9");
    tree.getChild("db").addProperties(more);
    props.putAll(more);
    // The flattened tree must equal the old properties plus db.pool.max, so the full dotted key
    // given to the db node lands where it does in props.
    assertEquals(props, tree.makePropertiesFromTree());
  }

  @Test
  public void substitutesTokensFromAMap() {
    MapExchanger exchanger = new MapExchanger();
    exchanger.put("name", "Ann");
    exchanger.put("loop", "${name}");
    StringSubstitution substitution = new StringSubstitution("${", "}", exchanger);
    // Substitution runs once: ${loop} yields the literal "${name}" unexpanded, while an unknown
    // key and an unclosed "${open" stay as written.
    assertEquals("Ann is Ann, ${name} ${unknown} left ${open",
        substitution.substitute("${name} is ${name}, ${loop} ${unknown} left ${open"));
  }
}
