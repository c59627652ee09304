package gw.xml;

import gw.fs.IFile;

/**
 * Where in a document a node starts.
 */
public class FileNameAndLineNumber {
  private final IFile _file;
  /**
   * Line and column are stored as given; only the line has a getter, the column appears only in
   * toString.
   */
  private final int _line;
  private final int _column;
  private final String _fileName;

  /**
   * @param file the parsed file, or null when the document came from elsewhere
   * @param fileName the name the document was given
   */
  public FileNameAndLineNumber( IFile file, int line, int column, String fileName ) {
    _file = file;
    _line = line;
    _column = column;
    _fileName = fileName;
  }

  public int getLineNumber() {
    return _line;
  }

  /**
   * The file's path when there is a file, else the given name, for example "doc.xml line 3, column 5".
   */
  public String toString() {
    return (_file != null ? _file.getPath().getPathString() : _fileName) + " line " + _line + ", column " + _column;
  }
}
