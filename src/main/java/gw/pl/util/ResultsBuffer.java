/*
 * Collects an indented text log together with errors and warnings grouped by the context that was
 * current when each was added, and renders them as one report. pushLevel and popLevel set the
 * depth that prefixes later lines. setErrorContext picks the group key for later addError and
 * addWarning calls until unsetErrorContext. appendError and appendWarning both log the line and
 * record it. getResults prints the log followed by a success, warning or failure summary.
 */
package gw.pl.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ResultsBuffer
{
  public static final String OPERATION_SUCCESSFUL_STRING = "Operation successful!\n";
  public static final String OPERATION_SUCCESSFUL_BUT_WITH_WARNINGS_STRING = "Operation successful, but with warnings!\n\n";
  public static final String OPERATION_FAILED_STRING = "Operation failed!\n\n";
  public static final String ERROR_SUMMARY_STRING = "Error summary:\n\n";
  public static final String WARNING_SUMMARY_STRING = "Warning summary:\n\n";

  private StringBuilder _buffer  = new StringBuilder();
  /**
   * Repeated once per depth level at the start of each line; defaults to two spaces.
   */
  private String _depthMarker = "  ";
  /**
   * Written into the log on each push and pop; empty by default, so changing levels leaves no
   * trace.
   */
  private String _depthSeparator = "";
  private int    _currentDepth =  0;

  /**
   * Linked maps keep contexts in the order they were first used, which is the order they are
   * reported.
   */
  private Map<String, List<String>> _warnings = new LinkedHashMap<String, List<String>>();

  private String _errorContext = "";
  private Map<String, List<String>> _errors = new LinkedHashMap<String, List<String>>();

  public ResultsBuffer()
  {
    this( null );
  }

  public ResultsBuffer( String level_start_token )
  {
    this( level_start_token, null );
  }

  public ResultsBuffer( String level_start_token, String level_end_token )
  {
    if( level_start_token != null )
    {
      _depthMarker = level_start_token;
    }
    if( level_end_token != null )
    {
      _depthSeparator = level_end_token;
    }
  }

  public void pushLevel()
  {
    _currentDepth++;
    _buffer.append( _depthSeparator );
  }

  public void popLevel()
  {
    // The depth can go below zero, and a negative depth simply adds no markers.
    _currentDepth--;
    _buffer.append( _depthSeparator );
  }

  /**
   * This is equivalent to calling appendLine( "" )
   */
  public void appendLine()
  {
    appendLine( "" );
  }

  public void appendLine( String str )
  {
    appendDepthMarkers();
    _buffer.append( str );
    _buffer.append( "\n" );
  }

  private void appendDepthMarkers()
  {
    for( int i = 0; i < _currentDepth; i++ )
    {
      _buffer.append( _depthMarker );
    }
  }

  public void setErrorContext( String context )
  {
    _errorContext = context;
  }

  public void unsetErrorContext()
  {
    _errorContext = "";
  }

  public void addError( String error )
  {
    // The empty context is a key like any other; its entries print without a heading.
    List<String> errorList = _errors.get( _errorContext );
    if( errorList == null )
    {
      errorList = new ArrayList<String>();
      _errors.put( _errorContext, errorList );
    }
    errorList.add( error );
  }

  public void appendError( String errorString )
  {
    appendLine( errorString );
    addError( errorString );
  }

  public boolean hasErrors()
  {
    return _errors.size() > 0;
  }

  public void addWarning( String warning )
  {
    List<String> warningList = _warnings.get( _errorContext );
    if( warningList == null )
    {
      warningList = new ArrayList<String>();
      _warnings.put( _errorContext, warningList );
    }
    warningList.add( warning );
  }

  public void appendWarning( String warningString )
  {
    appendLine( warningString );
    addWarning( warningString );
  }

  public boolean hasWarnings()
  {
    return _warnings.size() > 0;
  }

  public void appendBuffer( ResultsBuffer bufferToAppend )
  {
    // Each line of the other log gets this buffer's current markers on top of any it already has.
    // split drops trailing empty strings, so blank lines at the end are lost while inner blank
    // lines are kept.
    if( bufferToAppend._buffer.length() > 0 )
    {
      String[] bufferToAppendLines = bufferToAppend._buffer.toString().split( "\n" );
      for( String bufferToAppendLine : bufferToAppendLines )
      {
        appendLine( bufferToAppendLine );
      }
    }
    // Entries for a context already present here are appended after the existing ones.
    mergeByContext( _errors, bufferToAppend._errors );
    mergeByContext( _warnings, bufferToAppend._warnings );
  }

  private static void mergeByContext( Map<String, List<String>> to, Map<String, List<String>> from )
  {
    for( Map.Entry<String, List<String>> entry : from.entrySet() )
    {
      List<String> list = to.get( entry.getKey() );
      if( list == null )
      {
        list = new ArrayList<String>();
        to.put( entry.getKey(), list );
      }
      list.addAll( entry.getValue() );
    }
  }

  public String getResults()
  {
    StringBuffer results = new StringBuffer();
    results.append( _buffer );
    results.append( "\n\n" );
    if( _errors.size() == 0 )
    {
      if( _warnings.size() == 0 )
      {
        results.append( OPERATION_SUCCESSFUL_STRING );
      }
      else
      {
        results.append( OPERATION_SUCCESSFUL_BUT_WITH_WARNINGS_STRING );
        appendWarnings( results );
      }
    }
    else
    {
      // On failure the warning summary, if any, comes before the error summary.
      results.append( OPERATION_FAILED_STRING );
      if( _warnings.size() > 0 )
      {
        appendWarnings( results );
      }
      results.append( ERROR_SUMMARY_STRING );
      for( Map.Entry<String, List<String>> stringListEntry : _errors.entrySet() )
      {
        String context = stringListEntry.getKey();
        if( !StringUtils.isEmpty( context ) )
        {
          results.append( "Errors for: " + context + "\n" );
        }
        List<String> errors = stringListEntry.getValue();
        for( String s : errors )
        {
          // Each entry is indented two spaces and followed by a blank line.
          results.append( "  " ).append( s ).append( "\n\n" );
        }
      }
    }
    return results.toString();
  }

  private void appendWarnings( StringBuffer results )
  {
    results.append( WARNING_SUMMARY_STRING );
    for( Map.Entry<String, List<String>> entry : _warnings.entrySet() )
    {
      String context = entry.getKey();
      if( !StringUtils.isEmpty( context ) )
      {
        results.append( "Warnings for: " + context + "\n" );
      }
      List<String> warnings = entry.getValue();
      for( String s : warnings )
      {
        results.append( "  " ).append( s ).append( "\n\n" );
      }
    }
  }
}
