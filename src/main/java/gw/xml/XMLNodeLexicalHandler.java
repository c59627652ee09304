package gw.xml;

import org.xml.sax.ext.LexicalHandler;

/**
 * Collects the comments the parser reports until XMLNodeHandler takes them for the next node.
 * Comments that follow one another are joined.
 */
public class XMLNodeLexicalHandler implements LexicalHandler {
  private StringBuilder _comment;

  /**
   * Comments that follow one another are appended with no separator between them. The buffer grows
   * until getCommentAndReset clears it.
   */
  public void comment( char[] ch, int start, int length ) {
    if( _comment == null ) {
      _comment = new StringBuilder();
    }
    _comment.append( ch, start, length );
  }

  public boolean hasComment() {
    return _comment != null;
  }

  /**
   * @return the collected comment without its surrounding whitespace; the buffer keeps it
   */
  public String peekAtComment() {
    // This throws a NullPointerException when no comment has been collected, so check hasComment
    // first.
    return _comment.toString().trim();
  }

  /**
   * @return the collected comment without its surrounding whitespace; the buffer is emptied
   */
  public String getCommentAndReset() {
    String comment = peekAtComment();
    _comment = null;
    return comment;
  }

  public void startDTD( String name, String publicId, String systemId ) {
  }

  public void endDTD() {
  }

  public void startEntity( String name ) {
  }

  public void endEntity( String name ) {
  }

  public void startCDATA() {
  }

  public void endCDATA() {
  }
}
