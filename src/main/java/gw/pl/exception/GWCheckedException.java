/*
 * Checked exception base that, when serialized, first renders its cause's stack trace into
 * _causeStack. When a cause is present, printing a stack trace shows the cause's trace instead of
 * this one. Without a cause it prints this trace, followed by the stored cause text if writeObject
 * captured it.
 */
package gw.pl.exception;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class for checked exceptions. When serialized, the cause's stack trace is kept as a string.
 */
public class GWCheckedException extends Exception {
  //the cause's stack trace, stored as a string when this exception is serialized
  private String _causeStack;

  public GWCheckedException() {
    super();
  }

  public GWCheckedException( final String message ) {
    super( message );
  }

  public GWCheckedException( final String message, final Throwable cause ) {
    super( message, cause );
  }

  public void printStackTrace() {
    printStackTrace( System.err );

  }

  public void printStackTrace( final PrintStream print ) {
    if( null == getCause() ) {
      super.printStackTrace( print );
      // _causeStack is only assigned in writeObject, so extra text appears only for an instance
      // that has been serialized.
      if( null != _causeStack ) {
        print.println( "Caused by:" );
        print.println( _causeStack );
      }
    }
    else if( getCause() != this ) {
      // Only the cause's trace is printed, so this exception's own message and frames are left
      // out.
      getCause().printStackTrace( print );
    }
    else {
      super.printStackTrace( print );
    }
  }

  public void printStackTrace( final PrintWriter print ) {
    if( null == getCause() ) {
      super.printStackTrace( print );

      if( null != _causeStack ) {
        print.println( "Caused by:" );
        print.println( _causeStack );
      }
    }
    else if( getCause() != this ) {
      getCause().printStackTrace( print );
    }
    else {
      super.printStackTrace( print );
    }

  }

  private void writeObject( ObjectOutputStream out ) throws IOException {
    if( null != getCause() ) {
      StringWriter stack = new StringWriter();
      getCause().printStackTrace( new PrintWriter( stack ) );
      // Captured before defaultWriteObject so that the string is among the written fields.
      _causeStack = stack.toString();
    }

    out.defaultWriteObject();

  }

}
