/*
 * Checks that fromXMLString returns the constant of a GWEnumeration subclass whose XML string
 * matches. It returns null for an unknown string and for a class with no instances.
 */
package gw.pl.util.webservices;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class GWEnumerationTest {

  /**
   * Each constant passes its XML string to the superclass constructor; the lookups below find the
   * constants by that string.
   */
  static class Color extends GWEnumeration {
    static final Color RED = new Color("red");
    static final Color GREEN = new Color("green");

    private final String _xml;

    private Color(String xml) {
      super(xml);
      _xml = xml;
    }

    public String toXMLString() {
      return _xml;
    }
  }

  /** Never instantiated, so it has no registered values. */
  abstract static class Shape extends GWEnumeration {
    Shape(String xml) {
      super(xml);
    }
  }

  @Test
  public void fromXMLStringFindsRegisteredValues() {
    // The argument Color.GREEN loads Color, so both constants exist before the first lookup runs.
    assertSame(Color.GREEN, GWEnumeration.fromXMLString(Color.class, Color.GREEN.toXMLString()));
    assertSame(Color.RED, GWEnumeration.fromXMLString(Color.class, "red"));
    // "blue" matches no constant.
    assertNull(GWEnumeration.fromXMLString(Color.class, "blue"));
    assertNull(GWEnumeration.fromXMLString(Shape.class, "red"));
  }
}
