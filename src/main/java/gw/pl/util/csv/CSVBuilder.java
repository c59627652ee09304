/*
 * Writes comma-separated values to a Writer one field at a time, returning the builder so calls
 * chain. Every add method first calls newValue, which puts a comma before each field except the
 * first of a row. newLine ends the row and resets that state.
 */
package gw.pl.util.csv;

import java.io.IOException;
import java.io.Writer;

public class CSVBuilder {

  private Writer _out;
  /**
   * True until the current row's first field is written; newValue reads it to decide whether a
   * comma is needed.
   */
  private boolean newLine = true;

  public CSVBuilder(Writer out) {
    _out = out;
  }

  public CSVBuilder add(int i) throws IOException {
    newValue();
    _out.write( Integer.toString( i ) );
    return this;
  }

  public CSVBuilder add(long l) throws IOException {
    newValue();
    _out.write( Long.toString( l ) );
    return this;
  }

  public CSVBuilder add(double d) throws IOException {
    newValue();
    _out.write( Double.toString( d ) );
    return this;
  }

  public CSVBuilder add(boolean b) throws IOException {
    newValue();
    _out.write( Boolean.toString( b ) );
    return this;
  }

  /**
   * Writes the text unquoted; a null still takes a field slot, so add("a").add((String)
   * null).add("b") writes "a,,b".
   */
  public CSVBuilder add(String s) throws IOException {
    newValue();
    if(s!=null) {
      _out.write( s );
    }
    return this;
  }

  /**
   * Wraps s in double quotes via CSVUtil, doubling embedded quotes; a null writes an empty,
   * unquoted field.
   */
  public CSVBuilder addEscaped(String s) throws IOException {
    newValue();
    if(s != null) {
      _out.write(CSVUtil.buildEscapedString(s));
    }
    return this;
  }

  public CSVBuilder add(Object o) throws IOException {
    newValue();
    if(o != null) {
      _out.write(o.toString());
    }
    return this;
  }

  public CSVBuilder newLine() throws IOException {
    _out.write( '\n' );
    newLine = true;
    return this;
  }

  /**
   * Example: add(1).add(2).newLine().add(3) writes "1,2\n3", because the first field clears the
   * flag and newLine sets it again.
   */
  private void newValue() throws IOException {
    if( !newLine ) {
      _out.write( ',' );
    }
    else {
      newLine = false;
    }
  }
}
