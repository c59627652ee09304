/*
 * Reads an input stream line by line, usually on its own thread, and passes each line to an
 * overridable handler, with hooks for read errors and for cleanup after reading ends. The
 * subclasses collect lines into a StringBuffer or StringBuilder, each followed by the separator.
 * They can also copy the lines to an output stream or echo them to standard output. The static
 * helpers run the reader synchronously on the calling thread and return the collected text.
 */
package gw.pl.util;

import gw.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamGobbler extends Thread
{
  private final InputStream         _input;
  protected String _seperator;

  public StreamGobbler(InputStream is)
  {
    _input = is;
    // readLine strips line endings, so collectors add this separator after every line, including
    // the last.
    _seperator = System.getProperty( "line.separator" );
  }

  public void setSeperator( String seperator )
  {
    _seperator = seperator;
  }

  public void run()
  {
    try
    {
      BufferedReader br = new BufferedReader( StreamUtil.getInputStreamReader( _input ) );
      String line;
      while( ( line = br.readLine() ) != null )
      {
        handleLine( line );
      }
    }
    catch( IOException ioe )
    {
      // A read error whose message is exactly this text ends reading quietly; handleFinally still
      // runs because the return is inside the try statement.
      if ("Bad file descriptor".equals(ioe.getMessage()))
        return;
      handleIOException( ioe );
    }
    finally
    {
      handleFinally();
    }
  }

  protected void handleIOException( IOException ioe )
  {
    ioe.printStackTrace();
  }

  protected void handleFinally()
  {

  }

  protected void handleLine( String line )
  {

  }

  public static class StringBufferStreamGobbler extends StreamGobbler
  {
    private final StringBuffer        _output;

    public StringBufferStreamGobbler(InputStream is, StringBuffer output)
    {
      super( is );
      _output = output;
    }

    protected void handleLine( String line )
    {
      if( _output != null )
      {
        _output.append( line );
        _output.append( _seperator );
      }
    }
  }

  public static class RedirectStreamGobbler extends StringBufferStreamGobbler
  {
    private final PrintWriter         _outputPrintWriter;

    public RedirectStreamGobbler(InputStream is, OutputStream redirect, StringBuffer output)
    {
      super( is, output );
      if( redirect != null )
      {
        _outputPrintWriter = new PrintWriter( StreamUtil.getOutputStreamWriter( redirect ) );
      }
      else
      {
        _outputPrintWriter = null;
      }
    }

    protected void handleLine( String line )
    {
      // The line is collected first, then written to the redirect stream if one was given.
      super.handleLine( line );
      if( _outputPrintWriter != null )
      {
        _outputPrintWriter.println( line );
      }
    }

    protected void handleFinally()
    {
      // Flushes but does not close the redirect stream, so the caller keeps ownership of it.
      super.handleFinally();
      if( _outputPrintWriter != null )
      {
        _outputPrintWriter.flush();
      }
    }
  }
  
  public static class StringBuilderStreamGobbler extends StreamGobbler
  {
    private StringBuilder _output;
    private boolean _print;
    
    public StringBuilderStreamGobbler( InputStream is, StringBuilder output )
    {
      this( is, output, false );
    }
    
    public StringBuilderStreamGobbler( InputStream is, StringBuilder output, boolean print )
    {
      super( is );
      _output = output;
      _print = print;
    }

    protected void handleLine(String line)
    {
      super.handleLine(line);
      if ( _output != null )
      {
        _output.append( line ).append( _seperator );
      }
      if ( _print )
      {
        // With printing on, each line is echoed to standard output with an arrow prefix.
        System.out.println("--> " + line);
      }
    }
  }
  
  public static StringBuilder convertInputStreamToStringBuilder( InputStream streamToRead )
  {
    StringBuilder builder = new StringBuilder();

    StringBuilderStreamGobbler streamGobbler = new StringBuilderStreamGobbler(streamToRead, builder);
    // run is called directly rather than start, so reading finishes before the builder is
    // returned.
    streamGobbler.run();
    return builder;
  }
  
  public static String convertInputStreamToString( InputStream streamToRead )
  {
    return convertInputStreamToStringBuilder( streamToRead ).toString();
  }
}
