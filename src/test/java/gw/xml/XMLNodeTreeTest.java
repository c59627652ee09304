/*
 * Parses a small namespaced document into a tree of XMLNode objects through a class factory and
 * checks names, attributes, comments, text and child classes. It then writes the tree and parses
 * the result again to show the written form is stable. A second test maps element names to classes
 * from a map and checks the error raised by a malformed document. A third test writes a CDATA
 * value and reads it on a separate thread.
 */
package gw.xml;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import gw.xml.xsd.XSDNodeFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class XMLNodeTreeTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Registered with the factory; its default name {urn:r}item is what lets the parser build an
   * Item for the r:item element, as the getChildElement lookup confirms.
   */
  public static class Item extends XMLNode {
    @Override
    public QName getDefaultQName() {
      return new QName("urn:r", "item");
    }
  }

  /**
   * Two UTF-16 chars that form one character outside the Basic Multilingual Plane; the written
   * form gives it a single numeric reference, not one per char.
   */
  private static final String SMILE = "\uD83D\uDE00";

  /**
   * Covers comments before the root and before an element, an attribute in a second namespace,
   * escaped quotes and ampersand, a non-ASCII letter, a literal "]]>" in text, and a comment that
   * holds markup.
   */
  private static final String DOC = "<?xml version='1.0' encoding='UTF-8'?>\n"
      + "<!-- the root -->\n"
      + "<r:root xmlns:r='urn:r' xmlns:b='urn:b' b:flag='yes' title='Tom &amp; \"Jerry\" \u00e9'>\n"
      + "  <!-- first item -->\n"
      + "  <r:item id='1'>a]]&gt;b &lt; c " + SMILE + "</r:item>\n"
      + "  <!-- <old id='2'/> -->\n"
      + "  <other>plain</other>\n"
      + "</r:root>\n";

  /** What the plain format writes for DOC: one reference per character, the commented-out element kept. */
  private static final String WRITTEN = "<?xml version=\"1.0\"?>\n"
      + "<!-- the root -->\n"
      + "<r:root xmlns:r=\"urn:r\" xmlns:b=\"urn:b\" b:flag=\"yes\" title=\"Tom &amp; &quot;Jerry&quot; &#233;\">\n"
      + "  <!-- first item -->\n"
      + "  <r:item id=\"1\">a]]&gt;b &lt; c &#128512;</r:item>\n"
      + "  <!-- <old id=\"2\"/> -->\n"
      + "  <other>plain</other>\n"
      + "</r:root>";

  @Test
  public void parsesWritesAndParsesAgain() throws Exception {
    List<Class<? extends XMLNode>> classes = Collections.<Class<? extends XMLNode>>singletonList(Item.class);
    XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(classes));
    XMLNode root = parser.parseReader(new StringReader(DOC), "doc.xml", true, null);

    assertEquals(new QName("urn:r", "root"), root.getQName());
    // The comment just before an element is attached to that element, trimmed of its surrounding
    // spaces.
    assertEquals("the root", root.getComment());
    assertEquals("Tom & \"Jerry\" \u00e9", root.getAttributeValue("title"));
    assertEquals("yes", root.getAttributeValue(new QName("urn:b", "flag")));
    // An unprefixed attribute has no namespace, so the plain local name and a namespace-less QName
    // both find title, while the same local name in urn:r does not.
    assertEquals("Tom & \"Jerry\" \u00e9", root.getAttributeValue(new QName("title")));
    assertNull(root.getAttributeValue(new QName("urn:r", "title")));

    Item item = root.getChildElement(Item.class);
    assertSame(root, item.getParent());
    assertEquals("a]]>b < c " + SMILE, item.getText());
    assertEquals("first item", item.getComment());
    // The three children are the item, a node for the element inside the comment, and other; the
    // commented-out old element sits at index 1 with an empty namespace.
    assertEquals(3, root.getChildren().size());
    assertEquals(new QName("old"), root.getChildren().get(1).getQName());
    // other has no namespace and no registered class, so the factory falls back to plain XMLNode.
    assertEquals(XMLNode.class, root.getChildren().get(2).getClass());
    assertEquals(1, root.getChildList(Item.class).size());

    // From DOC to WRITTEN, quotes become &quot;, the letter with code 233 becomes &#233;, and the
    // surrogate pair becomes the single &#128512;. The "]]>" in text keeps its > escaped, the
    // declaration loses its encoding, and the final newline is dropped.
    assertEquals(WRITTEN, root.asUTFString());
    XMLNode again = parser.parseReader(new StringReader(root.asUTFString()), "again.xml", true, null);
    assertEquals(WRITTEN, again.asUTFString());
    assertEquals(item.getText(), again.getChildElement(Item.class).getText());

    // The same bytes read from a UTF-8 file must give the same written string as the in-memory
    // reader.
    File file = tmp.newFile("doc.xml");
    Files.write(file.toPath(), DOC.getBytes(StandardCharsets.UTF_8));
    assertEquals(WRITTEN, parser.parseFile(file, true, null).asUTFString());
  }

  @Test
  public void mapsNamesToClassesAndReportsMalformedDocuments() {
    Map<String, Class<? extends XMLNode>> map = Collections.<String, Class<? extends XMLNode>>singletonMap("other", Item.class);
    // Only the local name other is mapped, so the root a and the child b stay plain XMLNode.
    XMLNode root = XMLParser.parseReader(map, new StringReader("<a><other/><b/></a>"), "m.xml");
    assertEquals(XMLNode.class, root.getClass());
    assertEquals(Item.class, root.getChildren().get(0).getClass());
    assertEquals(XMLNode.class, root.getChildren().get(1).getClass());

    try {
      XMLParser.parseReader(map, new StringReader("<a>\n<b>\n</a>"), "bad.xml");
      fail();
    } catch (XMLParseException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("bad.xml"));
      // The unclosed b is detected only at </a> on the third line, and the SAX exception is kept
      // as the cause.
      assertEquals(3, ((SAXParseException) e.getCause()).getLineNumber());
    }
  }

  /** A value holding "]]>" written as CDATA reads back whole, with a parser used on another thread than its own. */
  @Test
  public void cdataValueReadBackOnAnotherThread() throws Exception {
    XMLNode node = new XMLNode() {
      @Override
      protected IXMLNodeFormat getXMLNodeFormat() {
        return new XSDNodeFormat() {
          @Override
          public boolean isUseCDATAForNodeContents() {
            return true;
          }
        };
      }
    };
    node.setQName(new QName("v"));
    // The text holds "]]>", the sequence that ends a CDATA section, which is the case this round
    // trip checks.
    node.setText("a]]>b");
    final String xml = node.asUTFString();
    final XMLParser<XMLNode> parser = new XMLParser<XMLNode>(new SimpleXMLNodeFactory(Collections.<Class<? extends XMLNode>>emptyList()));
    // A one-slot array carries the result out of the thread; join makes the thread's write visible
    // here before the assert.
    final String[] text = new String[1];
    Thread thread = new Thread() {
      public void run() {
        text[0] = parser.parseString(xml, "cdata.xml").getText();
      }
    };
    thread.start();
    thread.join();
    assertEquals(xml, "a]]>b", text[0]);
  }
}
