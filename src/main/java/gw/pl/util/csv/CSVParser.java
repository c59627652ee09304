/*
 * Reads comma-separated text line by line from a stream, string or reader, and hands out the
 * fields of the current line in order. hasMoreLines reads one line ahead into _nextLine. nextLine
 * splits that pending line with CSVUtil.parseLine into _values and resets _index. The nextX
 * methods consume _values through nextString, which loads only the first line on demand; when a
 * line runs out, callers must call nextLine themselves.
 */
package gw.pl.util.csv;

import gw.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.NoSuchElementException;

/**
 * Parses an InputStream of comma-separated values and returns the values in a
 * conventient way.
 */
public class CSVParser
{
  private BufferedReader _reader = null;
  private String[] _values = null;
  /**
   * Line read ahead by hasMoreLines but not yet parsed; null when nothing is pending.
   */
  private String _nextLine = null;
  /**
   * Position within _values of the next value nextString returns.
   */
  private int _index;

  public CSVParser( InputStream is )
  {
    this( new BufferedReader( StreamUtil.getInputStreamReader( is ) ) );
  }

  public CSVParser( String blob )
  {
    this( new BufferedReader( new StringReader( blob ) ) );
  }


  public CSVParser( Reader reader )
  {
    this(new BufferedReader(reader));
  }

  CSVParser( BufferedReader reader ) {
    _reader = reader;
  }

  public int nextInt() throws IOException {
    return Integer.parseInt( nextString() );
  }

  public long nextLong() throws IOException {
    return Long.parseLong( nextString() );
  }

  public boolean nextBoolean() throws IOException {
    // Any text other than "true" (ignoring case) yields false rather than an error, unlike nextInt
    // and nextLong, which throw NumberFormatException.
    return Boolean.valueOf( nextString() );
  }

  public String nextString() throws IOException {
    if( !hasMoreValues() ) {
      throw new NoSuchElementException();
    }
    // Values are trimmed here even though parseLine keeps surrounding blanks.
    return _values[_index++].trim();
  }

  public boolean hasMoreLines() throws IOException {
    if( _nextLine != null ) {
      return true;
    }
    else if( !_reader.ready() ) {
      return false;
    }
    _nextLine = _reader.readLine();
    return _nextLine != null;
  }

  public boolean hasMoreValues() throws IOException {
    // Only the first call loads a line by itself; once _values is set, an exhausted line gives
    // false until nextLine is called.
    if( _values == null && !nextLine() ) {
      return false;
    }
    return _values.length > _index;
  }

  public String peekNextLine() throws IOException {
    return hasMoreLines() ? _nextLine : null;
  }

  /**
   * @return true if there is another line from the file
   * @throws java.io.IOException if an error occurred reading the input
   */
  public boolean nextLine() throws IOException {
    if( hasMoreLines() ) {
      _values = CSVUtil.parseLine(_nextLine);
      _nextLine = null;
      _index = 0;
      return true;
    }
    return false;
  }
}
