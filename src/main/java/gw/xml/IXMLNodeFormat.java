package gw.xml;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * How XMLNodeWriter lays out a document.
 */
public interface IXMLNodeFormat {
  /**
   * AbstractXMLNode's PLAIN_FORMAT answers false to this and every flag except isUseDoubleQuotes.
   */
  boolean isAttributePerLine();

  boolean isNewLinePerTopLevelElement();

  /**
   * Puts the attribute names of an element in the order they are written, in place.
   */
  void sortAttributes( QName qName, List<String> attributeNames );

  /**
   * @return the length after which comments are wrapped, or -1 for no wrapping
   */
  int getCommentLineBreak();

  boolean isNewLinesForValue();

  boolean isUseDoubleQuotes();

  boolean isUseCDATAForNodeContents();
}
