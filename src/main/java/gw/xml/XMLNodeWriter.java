/*
 * Streams XML text to a Writer as the caller drives it: startElement opens a tag, printAttribute
 * and addNamespace add to it, addValue writes text, nested startElement calls write children, and
 * endElement closes it. For each open element, a stack of ElementInfo records whether the '>' of
 * its start tag is written and whether it has children or text, which decides between "/>" and a
 * closing tag. A namespace scope is pushed per element, so a declaration is written only when a
 * prefix's binding changes. Indentation, quoting, CDATA and line breaks follow the IXMLNodeFormat,
 * and buffered output needs flush.
 */
package gw.xml;

import gw.util.ScopedMap;
import gw.util.Stack;
import gw.util.StreamUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class XMLNodeWriter {

  private final Writer _out;
  private final IXMLNodeFormat _format;
  public int _indent;
  /**
   * Open elements; the stack size is the current depth and sets the indent.
   */
  private Stack<ElementInfo> _elements = new Stack<ElementInfo>();
  /**
   * One scope per open element; the base scope maps the empty prefix to the empty URI only when
   * the header is written.
   */
  private ScopedMap<String, String> _namespaceMap = new ScopedMap<String, String>();

  public XMLNodeWriter(OutputStream out, IXMLNodeFormat format) throws IOException {
    this(StreamUtil.getOutputStreamWriter(out), format, /* shouldBuffer */ true);
  }

  public XMLNodeWriter(Writer writer, IXMLNodeFormat format, boolean shouldBuffer) throws IOException {
    this(writer, format, shouldBuffer, /* shouldWriteHeader */ true);
  }

  /**
   * With buffering on, output may not reach the underlying writer until flush is called.
   */
  public XMLNodeWriter(Writer writer, IXMLNodeFormat format, boolean shouldBuffer, boolean shouldWriteHeader) throws IOException {
    if (shouldBuffer) {
      writer = new BufferedWriter(writer);
    }
    _out = writer;
    _format = format;
    if (shouldWriteHeader) {
      // The declaration uses the same quote character as attributes, for example <?xml
      // version='1.0'?> when single quotes are configured.
      _out.write("<?xml version=" + getAttributeDelimiter() + "1.0" + getAttributeDelimiter() + "?>\n");
      _namespaceMap.put("", "");
    }
  }

  public void startElement(QName qname, String comment, boolean commented) throws IOException {
    // Starting a child closes the parent's start tag and puts the child on its own line, indented
    // two spaces per open ancestor. It also marks the parent, so endElement writes a full closing
    // tag for it.
    if (!_elements.isEmpty()) {
      endAttributes();
      newLine();
      appendIndent();
      _elements.peek().setHasChildElements(true);
    }
    // With exactly one open element, the new element is a child of the root, and the format can
    // ask for an extra line before each such child.
    if (_elements.size() == 1 && _format.isNewLinePerTopLevelElement()) {  // add newline for top-level elements
      newLine();
      appendIndent();
    }
    // A comment is written above the element, one output line per formatComment line, and
    // continuation lines get five spaces so they line up under the text after "<!-- ". A commented
    // element skips its comment and is wrapped in <!-- ... --> instead, which endElement closes.
    if (!commented && comment != null) {
      String[] commentLines = formatComment(comment);
      _out.write("<!-- ");
      for (int i=0; i<commentLines.length; i++) {
        if (i > 0) {
          _out.write("     "); // TODO: optimize for null indent?
        }
        _out.write(commentLines[i]);
        if (i == commentLines.length - 1) {
          _out.write(" -->");
        }
        newLine();
        appendIndent();
      }
    }
    _elements.push(new ElementInfo(qname));
    if (commented) {
      _out.write("<!-- ");
    }
    _out.write("<");
    _out.write(XMLUtilities.qnameToString(qname));
    // Pushed after the name is written, so the element's own declaration below lands in its scope
    // and is popped in endElement.
    _namespaceMap = _namespaceMap.pushScope();  // TODO: null checks for optimization?
    addNamespace(qname.getPrefix(), qname.getNamespaceURI());
  }

  /**
   * Writes an xmlns attribute only when the prefix is not already bound to newURI in scope. If
   * this element's own scope already declares the prefix, ns0, ns1 and so on are tried until one
   * is free, and the prefix actually bound is returned. For example, with "a" bound to urn:x here,
   * addNamespace("a", "urn:y") writes xmlns:ns0="urn:y" and returns "ns0".
   */
  public String addNamespace(String prefix, String newURI) throws IOException {
    String currentURI = _namespaceMap.get(prefix);
    if (!newURI.equals(currentURI)) {
      // append a namespace
      // Pick a prefix that is not already declared in the current scope.
      int count = 0;
      while (_namespaceMap.containsKeyDirect(prefix)) {
        prefix = "ns" + count++;
      }
      _printAttribute(prefix.equals("") ? "xmlns" : "xmlns" + ":" + prefix, newURI);
    }
    _namespaceMap.put(prefix, newURI);
    return prefix;
  }

  /**
   * xmlns attributes go through addNamespace, so they are recorded in scope and not written twice.
   * All attributes must come before addValue or a child startElement, since those close the start
   * tag.
   */
  public void printAttribute(String name, String value) throws IOException {
    if (name.equals("xmlns")) {
      addNamespace("", value);
    } else if (name.startsWith("xmlns:")) {
      addNamespace(name.substring(6), value);
    } else {
      _printAttribute(name, value);
    }
  }

  private void _printAttribute(String name, String value) throws IOException {
    
    // Attributes on their own lines are indented one level deeper than the element's tag, because
    // the element is already on the stack.
    if (_format.isAttributePerLine()) {
      newLine();
      appendIndent();
    } else {
      _out.write(" ");
    }
    _out.write(name);
    _out.write("=");
    _out.write(getAttributeDelimiter());
    _out.write(escapeForAttribute(value));
    _out.write(getAttributeDelimiter());
  }

  private String getAttributeDelimiter() {
    if (_format.isUseDoubleQuotes()) {
      return "\"";
    } else {
      return "'";
    }
  }

  /**
   * Needs an open element. Text after child elements starts on a new indented line, and with
   * newLinesForValue the value sits on lines of its own.
   */
  public void addValue(String value) throws IOException {
    endAttributes();
    if (_elements.peek().hasChildElements()) {
      newLine();
      appendIndent();
    }
    if (_format.isNewLinesForValue()) {
      newLine();
    }
    if (_format.isUseCDATAForNodeContents()) {
      if (_format.isNewLinesForValue()) {
        appendIndent();
      }
      _out.write("<![CDATA[");
      if (_format.isNewLinesForValue()) {
        newLine();
      }
      // CDATA content is written unescaped; a "]]>" in the value is split over two sections so it
      // does not end the section early.
      _out.write(value.replace("]]>", "]]]]><![CDATA[>"));
      if (_format.isNewLinesForValue()) {
        newLine();
        appendIndent();
      }
      _out.write("]]>");
    } else {
      _out.write(escapeForValue(value));
    }
    // Marks text, so endElement writes a closing tag rather than "/>", even for an empty value.
    _elements.peek().setHasTextContent(true);
  }

  /**
   * An element with neither children nor text still has its start tag open, so "/>" closes it as
   * <a/>. Otherwise the closing tag goes on its own line when the element has children or the
   * format puts values on separate lines. Since the element is already popped, that line is
   * indented to match its start tag.
   */
  public void endElement(boolean commented) throws IOException {
    _namespaceMap = _namespaceMap.popScope();  // TODO: null checks for optimization?

    ElementInfo element = _elements.pop();
    if (!element.hasChildElements() && !element.hasTextContent()) {
      _out.write("/>");
    } else {
      if (_format.isNewLinesForValue() || element.hasChildElements()) {
        newLine();
        appendIndent();
      }
      _out.write("</");
      _out.write(XMLUtilities.qnameToString(element.getQName()));
      _out.write(">");
    }
    if (commented) {
      _out.write(" -->");
    }
  }

  public void flush() throws IOException {
    _out.flush();
  }

  private String escapeForAttribute(String string) {
    // Returns the input string itself when nothing needs escaping. The buffer is created at the
    // first entity and seeded with the characters before it, so "a<b" becomes "a&lt;b".
    if (string == null || string.length() == 0) return string;

    StringBuilder resultBuffer = null;

    int length = string.length();
    for (int i = 0; i < length; ++i) {
      String entity = null;
      int start = i;
      char ch = string.charAt(i);

      // Every non-ASCII character becomes one decimal reference to its code point; 'é' (233) is
      // written as &#233;, U+1F600 (a surrogate pair) as &#128512;.
      if (ch > 0x7F) {
        int codePoint = string.codePointAt(i);
        entity = "&#" + codePoint + ";";
        i += Character.charCount(codePoint) - 1;
      }
      else {
        switch (ch) {
        case '<':
          entity = "&lt;";
          break;
        case '>':
          entity = "&gt;";
          break;
        case '&':
          entity = "&amp;";
          break;
        // Double quotes are escaped whichever delimiter is configured.
        case '"':
          entity = "&quot;";
          break;
        case '\'':
          // single quotes must be escaped when they are the attribute delimiter
          if (!_format.isUseDoubleQuotes()) {
            entity = "&apos;";
          }
          break;
        }
      }

      if (entity != null) {
        if (resultBuffer == null) {
          resultBuffer = new StringBuilder(string);
          resultBuffer.setLength(start);
        }

        resultBuffer.append(entity);
      } else if (resultBuffer != null) {
        resultBuffer.append(ch);
      }
    }

    return resultBuffer != null ? resultBuffer.toString() : string;
  }

  /**
   * Uses the same copy-on-first-entity scheme and code-point references as escapeForAttribute, but
   * leaves quotes as they are, since this is element content.
   */
  private String escapeForValue(String string) {
    if (string == null || string.length() == 0) return string;

    StringBuilder resultBuffer = null;

    int length = string.length();
    for (int i = 0; i < length; ++i) {
      String entity = null;
      int start = i;
      char ch = string.charAt(i);

      if (ch > 0x7F) {
        int codePoint = string.codePointAt(i);
        entity = "&#" + codePoint + ";";
        i += Character.charCount(codePoint) - 1;
      }
      else {
        switch (ch) {
        case '<':
          entity = "&lt;";
          break;
        case '>':
          entity = "&gt;";
          break;
        case '&':
          entity = "&amp;";
          break;
        case ']':
          // A "]]>" run is handled as one unit, skipping its last two characters: "x]]>y" becomes
          // "x]]&gt;y".
          if (i + 2 < length && string.subSequence(i + 1, i + 3).equals("]>")) {
            entity = "]]&gt;";
            i += 2;
          }
          break;
        }
      }

      if (entity != null) {
        if (resultBuffer == null) {
          resultBuffer = new StringBuilder(string);
          resultBuffer.setLength(start);
        }

        resultBuffer.append(entity);
      } else if (resultBuffer != null) {
        resultBuffer.append(ch);
      }
    }

    return resultBuffer != null ? resultBuffer.toString() : string;
  }


  /**
   * Two spaces per open element.
   */
  private void appendIndent() throws IOException {
    for (int i=0; i < _elements.size(); i++) {
      _out.write("  ");
    }
  }

  private void newLine() throws IOException {
    _out.write("\n");
  }

  /**
   * A break width of -1 keeps the whole comment on one line. Otherwise a line ends at the first
   * space found more than the width past the line start, and that space is dropped, so lines can
   * run longer than the width. With width 10, "aaaa bbbb cccc dddd" gives "aaaa bbbb cccc" and
   * "dddd".
   */
  private String[] formatComment(String comment) {
    if (_format.getCommentLineBreak() == -1) {
      return new String[]{ comment };
    }
    List<String> lines = new ArrayList<String>();
    int lineStart = 0;
    for (int i = 0; i < comment.length(); i++) {
      if (comment.charAt(i) == ' ' && i - lineStart > _format.getCommentLineBreak()) {
        lines.add(comment.substring(lineStart, i));
        lineStart = i + 1;
      }
    }
    lines.add(comment.substring(lineStart));
    return lines.toArray(new String[lines.size()]);
  }

  /**
   * Opens a comment inside the current element: it closes the start tag if still open, moves to an
   * indented line, and counts the comment as a child so the element gets a full closing tag. The
   * caller then writes the text and calls writeCommentSuffix.
   */
  public void writeCommentPrefix() throws IOException {
    if (!_elements.isEmpty()) {
      if (!_elements.peek().areAttributesEnded()) {
        _out.write(">"); // end attributes
        _elements.peek().setAttributesEnded(true);
      }
      newLine();
      appendIndent();
      _elements.peek().setHasChildElements(true);
    }
    _out.write("<!-- ");
  }

  public void writeCommentSuffix() throws IOException {
    _out.write(" -->");
  }

  /**
   * Writes '>' at most once per element; later calls do nothing.
   */
  private void endAttributes() throws IOException {
    if (!_elements.peek().areAttributesEnded()) {
      _out.write(">"); // end attributes
      _elements.peek().setAttributesEnded(true);
    }
  }

  /**
   * Writer state for one open element; every flag starts false.
   */
  private static class ElementInfo {
    private boolean _hasChildElements;
    private boolean _hasTextContent;
    private QName _qname;
    private boolean _attributesEnded;

    public ElementInfo(QName name) {
      _qname = name;
    }

    public boolean hasChildElements() {
      return _hasChildElements;
    }

    public void setHasChildElements(boolean hasChildElements) {
      _hasChildElements = hasChildElements;
    }

    public boolean hasTextContent() {
      return _hasTextContent;
    }

    public void setHasTextContent(boolean hasTextContent) {
      _hasTextContent = hasTextContent;
    }

    public QName getQName() {
      return _qname;
    }
    
    public boolean areAttributesEnded() {
      return _attributesEnded;
    }
    
    public void setAttributesEnded(boolean attributesEnded) {
      _attributesEnded = attributesEnded;
    }
  }
}
