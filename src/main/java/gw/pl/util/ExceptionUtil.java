package gw.pl.util;

import gw.pl.exception.GWWrapperException;
import gw.pl.logging.LoggerCategory;
import gw.util.GosuExceptionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ExceptionUtil {

  public static Throwable findExceptionCause(Throwable e) {
    return findExceptionCause(e, null);
  }

  /**
   * Walks the cause chain to the deepest cause, stopping early at the first throwable that is an
   * instance of any stop type. A null stopTypes means no early stop. A cause that points to itself
   * ends the walk.
   */
  public static Throwable findExceptionCause(Throwable e, Class<?>[] stopTypes) {
    Throwable cause = e;
    // The stop check runs before stepping, so e itself is returned when it already matches a stop
    // type.
    while (!isStopCauseType(stopTypes, cause)) {
      if (cause.getCause() == null || cause.getCause() == cause) {
        break;
      }
      cause = cause.getCause();
    }
    return cause;
  }

  /**
   * Returns false for a null array, so no type can stop the walk.
   */
  private static boolean isStopCauseType(Class<?>[] stopTypes, Throwable e) {
    if (stopTypes == null) {
      return false;
    }
    for(Class<?> type : stopTypes) {
      if (type.isInstance(e)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Looks at the current stack trace and returns a string representation of the
   * data on it.
   *
   * @param skip How many items to skip on the stack element
   * @param level How many elements to grab
   * @return String representation of the stack trace
   */
  public static String getCallerMethod (int skip, int level) {
    StackTraceElement[] st = Thread.currentThread().getStackTrace();
    StringBuilder sb = new StringBuilder();

    // prevent negative args
    skip = (skip < 0) ? 0 : skip;
    level = (level < 1) ? 1 : level;

    // add one to skip the getCallerMethod method
    skip++;
    for (int i = skip; i < level+skip; i++) {
      if (i != skip) {
        sb.append(", ");
      }
      sb.append(st[i+1].getMethodName());
    }

    return sb.toString();
  }

  /**
   * @param e exception to unwrap
   * @return the first exception in the cause chain that is neither a GWWrapperException
   *         nor a plain RuntimeException, or the deepest cause if there is none
   */
  public static Throwable unwrapException(Throwable e) {
    Throwable cause = e;

    // The test uses exact class equality, so RuntimeException subclasses stop the unwrap. A null
    // or self-referencing cause ends the walk at the current throwable.
    while ((cause instanceof GWWrapperException || cause.getClass().equals(RuntimeException.class)) &&
        (cause.getCause() != null && cause.getCause() != cause)) {
      cause = cause.getCause();
    }

    return cause;
  }

  /**
   * A RuntimeException is returned as is. Any other throwable, including an Error, is wrapped with
   * the original kept as its cause.
   */
  public static RuntimeException convertToRuntimeException(Throwable t) {
    RuntimeException e;
    if (t instanceof RuntimeException) {
      e = (RuntimeException) t;
    } else {
      e = new RuntimeException(t);
    }
    return e;
  }

  public static RuntimeException convertToRuntimeException(Exception e) {
    return convertToRuntimeException((Throwable)e);
  }

  /**
   * Errors are rethrown unwrapped so they keep their type. This method never returns normally.
   */
  public static void throwUnchecked(Throwable t) {
    if (t instanceof Error) {
      throw (Error) t;
    } else {
      throw convertToRuntimeException(t);
    }
  }

  /**
   * Finds a cause of given type in exception chain. If it can't be found
   *  then return the deepest cause.
   */
  public static Throwable findExceptionTypeOrCause(Class exceptionStopType, Throwable t) {
    Throwable cause = t;
    do {
      Throwable nextCause = cause.getCause();
      if (exceptionStopType != null && exceptionStopType.isInstance(cause)) {
        return cause;
      }
      else if (nextCause == null || nextCause == cause) {
        break;
      } else {
        cause = nextCause;
      }
    } while (true);
    return cause;
  }

  /**
   * Returns null when nothing in the chain matches, or when the walk reaches a self-cause first. A
   * null t also gives null.
   */
  public static <T extends Throwable> T findExceptionOfTypeInCausalityChain(Class<T> exceptionTypeToFind, Throwable t) {
    Throwable cause = t;
    while (cause != null) {
      if (exceptionTypeToFind.isAssignableFrom(cause.getClass())) {
        return exceptionTypeToFind.cast(cause);
      }
      else if (cause == cause.getCause()) {
        return null;
      }
      cause = cause.getCause();
    }
    return null;
  }

  /**
   * @return the exception and stack trace as a string
   */
  public static String getStackTrace(Throwable t) {
    return GosuExceptionUtil.getStackTraceAsString(t);
  }

  /**
   * The visited set stops cause cycles of any length, not only self-references. Each throwable
   * prints only its own frames, so the trace is not truncated the way the standard printStackTrace
   * output is.
   */
  public static String getCompleteStackTrace(Throwable t) {
    HashSet<Throwable> visited = new HashSet<Throwable>();
    StringBuilder completeTrace = new StringBuilder();
    Throwable error = t;
    while ((error != null) && !visited.contains(error)) {
      // Compares with equals against the first throwable, so only the head gets no "Caused by"
      // header.
      if (!t.equals(error)) {
        completeTrace.append("\nCaused by:\n");
      }
      completeTrace.append(getLimitedStackTrace(error));
      visited.add(error);
      error = error.getCause();
    }
    return completeTrace.toString();
  }

  /**
   * Gives one "class:message" entry per distinct throwable, outermost first. A cycle ends the list
   * at the first repeat.
   */
  public static List<String> getCausesStrings(Throwable exception) {
    List<String> rtn = new ArrayList<String>();
    Set<Throwable> seen = new HashSet<Throwable>();
    while (exception != null && !seen.contains(exception)) {
      rtn.add(exception.getClass().getName() + ":" + exception.getLocalizedMessage());
      seen.add(exception);
      exception = exception.getCause();
    }
    return rtn;
  }

  /**
   * @param error A Throwable object
   * @return the error plus its own stack trace, without looking at the causal chain
   */
  private static String getLimitedStackTrace(Throwable error) {
    StringBuilder result = new StringBuilder();
    StackTraceElement[] stackTraceElements = error.getStackTrace();
    result.append(error);
    for (StackTraceElement stackTraceElement : stackTraceElements) {
      result.append("\n\tat ").append(stackTraceElement);
    }
    return result.toString();
  }

  /**
   * Prints summary parsing error information. Provides line number and column
   * number for the parsing error when available.
   */
  public static void printXMLParseExceptionDetails(Throwable throwable, String filename) {
    System.err.println("*** Error parsing XML" + (filename == null ? "" : ": " + filename));
    // find the embedded saxparse exception to see if we can get a line and column number
    SAXParseException ex = ExceptionUtil.findExceptionOfTypeInCausalityChain(SAXParseException.class, throwable);
    StringBuilder sb = new StringBuilder();
    sb.append("*** ");
    sb.append(throwable);
    
    // if we don't have enough information try to get it by reparsing
    if(ex == null && filename != null){
      try{
        SAXParserFactory factory = GWSAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(new File(filename), new DefaultHandler());
      }catch(SAXParseException spe){
        ex = spe;
      }catch(Exception e){
      }
    }
    
    if (ex != null) {
      sb.append(" [line ");
      sb.append(ex.getLineNumber());
      sb.append(" column ");
      sb.append(ex.getColumnNumber());
      sb.append("]");
    }
    System.err.println(sb);
  }

  /**
   * A depth of 0 prints every frame. Otherwise at most depth frames are printed per thread.
   * Threads that are dead or have empty stacks are skipped.
   */
  public static void writeAllStackDump(Appendable writer, int depth) {
    try {
      Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
      for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
        Thread thread = entry.getKey();
        StackTraceElement[] stack = entry.getValue();
        if (thread.isAlive() && stack.length > 0) {
          writer.append(thread.getName()).append("\n");
          for (int i = 0; i < stack.length && (depth == 0 || i < depth); i++) {
            writer.append(" at ").append(stack[i].toString()).append("\n");
          }
        }
      }
    } catch (IOException e) {
      LoggerCategory.API.debug("caught exception", e);
    }
  }
}
