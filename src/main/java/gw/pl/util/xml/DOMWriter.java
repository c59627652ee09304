package gw.pl.util.xml;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Serializes the codec's DOM. Names are written as they stand, since the codec writes xsi:
 * attributes without always declaring the prefix. Attribute values keep TAB, LF and CR as
 * character references, so strings stored in attributes read back exactly. Pretty mode indents
 * only inside elements whose children are all elements, never around text.
 */
public class DOMWriter {

  /**
   * Writes the document and flushes out; I/O errors become RuntimeExceptions. The declaration
   * names UTF-8, the charset StreamUtil gives the codec's streams.
   */
  public static void write(Document doc, Writer out, boolean pretty) {
    try {
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      for (Node child = doc.getFirstChild(); child != null; child = child.getNextSibling()) {
        // In pretty mode each top-level node starts on its own line after the declaration.
        if (pretty) {
          out.write('\n');
        }
        // Depth -1 turns off every added newline and indent below this node.
        writeNode(child, out, pretty ? 0 : -1);
      }
      if (pretty) {
        out.write('\n');
      }
      out.flush();
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * A negative depth writes the node and everything below it without added whitespace.
   */
  private static void writeNode(Node node, Writer out, int depth) throws IOException {
    switch (node.getNodeType()) {
      case Node.ELEMENT_NODE:
        out.write('<');
        out.write(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
          Node attr = attrs.item(i);
          out.write(' ');
          out.write(attr.getNodeName());
          out.write("=\"");
          escape(attr.getNodeValue(), out, true);
          out.write('"');
        }
        // Only a node with no children at all gets the empty-element form; an empty text child
        // yields a start and end tag.
        if (!node.hasChildNodes()) {
          out.write("/>");
          break;
        }
        out.write('>');
        // Mixed or text content is never indented, and its children get -1, so no whitespace
        // enters text that is read back.
        boolean indent = depth >= 0 && isElementOnly(node);
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
          if (indent) {
            newLine(out, depth + 1);
          }
          writeNode(child, out, indent ? depth + 1 : -1);
        }
        if (indent) {
          newLine(out, depth);
        }
        out.write("</");
        out.write(node.getNodeName());
        out.write('>');
        break;
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        escape(node.getNodeValue(), out, false);
        break;
      case Node.COMMENT_NODE:
        // Comment and instruction bodies are written raw, without escaping.
        out.write("<!--" + node.getNodeValue() + "-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
        break;
    }
  }

  private static boolean isElementOnly(Node node) {
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() != Node.ELEMENT_NODE) {
        return false;
      }
    }
    return true;
  }

  private static void newLine(Writer out, int depth) throws IOException {
    out.write('\n');
    for (int i = 0; i < depth; i++) {
      out.write("  ");
    }
  }

  /**
   * Text escapes & < > and CR; attribute values also escape the quote, TAB and LF, which the
   * parser would otherwise normalize to spaces.
   */
  private static void escape(String s, Writer out, boolean attr) throws IOException {
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.write("&amp;"); break;
        case '<': out.write("&lt;"); break;
        case '>': out.write("&gt;"); break;
        // Escaped in text too, because XML parsers turn a literal CR into LF.
        case '\r': out.write("&#13;"); break;
        // In text only &, <, > and CR are escaped; quote, TAB and LF stay literal.
        case '"': out.write(attr ? "&quot;" : "\""); break;
        case '\t': out.write(attr ? "&#9;" : "\t"); break;
        case '\n': out.write(attr ? "&#10;" : "\n"); break;
        default: out.write(c);
      }
    }
  }
}
