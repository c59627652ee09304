/*
 * Round-trips values through XMLCodec: each test writes named elements, then reads them back in
 * the same order and compares by equals. Pair is put in the global serializer registry at class
 * setup under its XSI type and its class name. Note is left out, so it takes the native Java
 * object path. The tests cover compact and pretty output, a UTF-8 stream, the global and a local
 * registry, and which native objects read back.
 */
package gw.pl.util.xml;

import gw.pl.util.xml.helpers.XMLInteger;
import gw.pl.util.xml.helpers.XMLVector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class XMLCodecTest {

  /** Writes itself as an attribute and a child element; read back through the registry. */
  public static class Pair implements IXMLSerializable {
    /**
     * The xsi:type written for a Pair; the registry also finds the serializer under this name.
     */
    public static final String XSI_TYPE = "XMLCodecTestPair";
    String _name;
    int _count;

    public Pair() {
    }

    Pair(String name, int count) {
      _name = name;
      _count = count;
    }

    public String getXSIType() {
      return XSI_TYPE;
    }

    /**
     * Works on the object passed in, not on this instance's fields, so a registered Pair can write
     * any other Pair.
     */
    public void write(XMLCodec outXML, Object obj) throws IOException {
      outXML.writeStringAttribute("name", ((Pair) obj)._name);
      outXML.writeIntElement("count", ((Pair) obj)._count);
    }

    /**
     * Builds a new Pair from the current element instead of filling this one.
     */
    public Object read(XMLCodec inXML) throws IOException {
      return new Pair(inXML.readStringAttribute("name"), inXML.readIntElement("count"));
    }

    /**
     * The round-trip checks compare by value, so equals covers both fields.
     */
    public boolean equals(Object o) {
      return o instanceof Pair && ((Pair) o)._name.equals(_name) && ((Pair) o)._count == _count;
    }

    /**
     * Hashes on the count alone, which stays consistent with equals.
     */
    public int hashCode() {
      return _count;
    }
  }

  /** Not registered, so it goes out as a native Java object. */
  static class Note implements Serializable {
    String _text;

    Note(String text) {
      _text = text;
    }

    public boolean equals(Object o) {
      return o instanceof Note && ((Note) o)._text.equals(_text);
    }

    public int hashCode() {
      return _text.hashCode();
    }
  }

  @BeforeClass
  public static void registerPair() {
    // register gives true the first time; registryLookups expects false for the same pair again.
    assertTrue(XMLObjectSerializerRegistry.register(Pair.class, Pair.class.getName()));
  }

  @Test
  public void valuesRoundTripPrettyAndNot() throws Exception {
    // The vector holds a null and mixed types, and the table has a Long value and a vector under
    // an Integer key, so nested collections are round-tripped too.
    Vector vector = new Vector(Arrays.asList("a", null, 3));
    Hashtable table = new Hashtable();
    table.put("k", 4L);
    table.put(5, vector);
    // The values probe edge cases: NaN and negative zero, a BigDecimal whose trailing zeros must
    // survive, and a string with a leading space, line break, tab, markup characters and a
    // trailing carriage return. They also include awt value types and a Pair whose name holds
    // markup and a newline.
    Object[] values = {5, 6L, Double.NaN, -0.0, new BigDecimal("12.300"), " line\n\ttab <b>&amp;</b> \"q\"\r",
        'x', new Color(1, 2, 3, 4), new Font("Dialog", Font.BOLD, 12), new Point(1, -2), new Dimension(3, 4),
        new Rectangle(1, 2, 3, 4), vector, table, new Pair("p<\n>", 7)};
    // The bytes include zero, -1 and control characters.
    byte[] bytes = {0, -1, 60, 10, 13, 9};
    for (boolean pretty : new boolean[] {false, true}) {
      StringWriter out = new StringWriter();
      XMLCodec outXML = new XMLCodec(out);
      outXML.setWritePretty(pretty);
      for (int i = 0; i < values.length; i++) {
        outXML.writeObjectElement("o" + i, values[i]);
      }
      outXML.writeByteArrayElement("bytes", bytes);
      // Called before out.toString() so that the whole document is in the writer.
      outXML.dispose();
      String xml = out.toString();
      // Pretty output puts the first element on a new line indented two spaces; compact output has
      // no such break.
      assertEquals(xml, pretty, xml.contains("\n  <o0 "));

      XMLCodec inXML = new XMLCodec(new StringReader(xml));
      for (int i = 0; i < values.length; i++) {
        // The XML text is the failure message, so a value that does not come back equal shows what
        // was written.
        assertEquals(xml, values[i], inXML.readObjectElement("o" + i));
      }
      assertArrayEquals(bytes, inXML.readByteArrayElement("bytes"));
      inXML.close();
    }
  }

  /** The (OutputStream, root) constructor leaves the stream open, so only the writer's flush delivers the text. */
  @Test
  public void streamIsFlushedAsUtf8() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLCodec outXML = new XMLCodec(out, "root");
    // A character outside the basic plane, written as a surrogate pair, checks that both halves
    // survive UTF-8 encoding.
    outXML.writeStringAttribute("s", "\u00e9\ud83d\ude00");
    outXML.close();

    // The reader names the same root element the writer used.
    XMLCodec inXML = new XMLCodec(new ByteArrayInputStream(out.toByteArray()), "root");
    assertEquals("\u00e9\ud83d\ude00", inXML.readStringAttribute("s"));
    inXML.close();
  }

  @Test
  public void registryLookups() throws Exception {
    XMLObjectSerializer pair = XMLObjectSerializerRegistry.get(Pair.XSI_TYPE);
    assertNotNull(pair);
    // A lookup by class name returns the same serializer as one by XSI type.
    assertSame(pair, XMLObjectSerializerRegistry.get(Pair.class.getName()));
    // Registering the same class under the same name again returns false rather than throwing.
    assertFalse(XMLObjectSerializerRegistry.register(Pair.class, Pair.class.getName()));
    try {
      // Another class under an XSI type already taken throws.
      XMLObjectSerializerRegistry.register(Pair.XSI_TYPE, XMLInteger.class);
      fail("another class under a registered type");
    }
    catch (RuntimeException expected) {
    }

    // A Stack is not registered globally, so it would go out as a native Java object; the local
    // registry maps it to the Vector serializer and falls back to the global one for the rest.
    XMLObjectSerializerRegistryImpl local = new XMLObjectSerializerRegistryImpl();
    // A new mapping in the local registry returns true.
    assertTrue(local.register(XMLVector.class, "java.util.Stack"));
    assertSame(pair, local.get(Pair.XSI_TYPE));
    Stack stack = new Stack();
    stack.push(new Pair("s", 1));
    StringWriter out = new StringWriter();
    XMLCodec outXML = new XMLCodec(out);
    // Set on both writer and reader, since the Stack mapping exists only in the local registry.
    outXML.setLocalSerializerRegistry(local);
    outXML.writeObjectElement("o", stack);
    outXML.dispose();
    assertTrue(out.toString(), out.toString().contains("xsi:type=\"XMLVector\""));
    XMLCodec inXML = new XMLCodec(new StringReader(out.toString()));
    inXML.setLocalSerializerRegistry(local);
    // Compared with equals, which for a Stack compares elements in order.
    assertEquals(stack, inXML.readObjectElement("o"));
    inXML.close();
  }

  @Test
  public void nativeObjectsReadBackTheirNamedAndJdkClassesOnly() throws Exception {
    HashMap map = new HashMap();
    map.put("k", new ArrayList(Arrays.asList(1L, "v")));
    StringWriter out = new StringWriter();
    XMLCodec outXML = new XMLCodec(out);
    outXML.writeObjectElement("map", map);
    // A Note written at the top level reads back equal.
    outXML.writeObjectElement("note", new Note("n"));
    // A Note inside a native list is written, but reading it back fails.
    outXML.writeObjectElement("list", new ArrayList(Arrays.asList(new Note("in a list"))));
    try {
      // A bare Object is not Serializable, so the write throws IOException.
      outXML.writeObjectElement("o", new Object());
      fail("not serializable");
    }
    catch (IOException expected) {
    }
    // a failed write leaves the current node as it was
    outXML.writeIntElement("after", 1);
    outXML.dispose();

    XMLCodec inXML = new XMLCodec(new StringReader(out.toString()));
    assertEquals(map, inXML.readObjectElement("map"));
    assertEquals(new Note("n"), inXML.readObjectElement("note"));
    try {
      // Reading the list throws IOException.
      inXML.readObjectElement("list");
      fail("a Note inside a native ArrayList");
    }
    catch (IOException expected) {
    }
    // After that failed read, the next element still reads, so the reader is left where the next
    // element can be found.
    assertEquals(1, inXML.readIntElement("after"));
    inXML.close();
  }
}
