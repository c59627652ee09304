package gw.xml;

/**
 * Unchecked parse failure that may carry the file and line where it happened.
 */
public class XMLParseException extends RuntimeException {

  private FileNameAndLineNumber _location;

  public XMLParseException( String msg, Throwable cause ) {
    super( msg, cause );
    _location = null;
  }

  public XMLParseException( String msg, Throwable cause, FileNameAndLineNumber location ) {
    super( msg, cause );
    _location = location;
  }

  public XMLParseException( String msg, FileNameAndLineNumber location ) {
    // The location is appended to the message as text, for example "bad tag at " followed by the
    // location's string form.
    super( msg + " at " + location );
    _location = location;
  }

  public XMLParseException( Throwable cause, FileNameAndLineNumber location ) {
    super( "Parse error at " + location, cause );
    _location = location;
  }

  public FileNameAndLineNumber getLocation() {
    return _location;
  }

  /**
   * The line number in the file involved in this parsing error, or 0 when it is
   * not known.
   *
   * @return the line number, or 0
   */
  public int getLineNumber() {
    return _location != null ? _location.getLineNumber() : 0;
  }
}
