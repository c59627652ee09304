package gw.pl.util.csv;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CSVUtil {

  /**
   * Returns a CSV escaped string from arbitrary text.  In particular, it escapes all " characters
   * as "".  Removes null (\0) characters.
   * @param str the string to escape
   * @return the escaped string, enclosed in double quotes
   */
  public static String buildEscapedString(String str) {
    // Null gives an empty string with no quotes, whereas "" gives a pair of quotes.
    if(str == null){
      return "";
    }
    StringBuilder buf = new StringBuilder();
    buf.append('"');

    // Delimiters come back as tokens, so each quote and each NUL is its own token.
    StringTokenizer tokenizer = new StringTokenizer( str, "\"\0", true );
    int numTokens = tokenizer.countTokens();
    buf.ensureCapacity( str.length() + numTokens ); // enough chars for the tokens + the quotes

    for( int i = 0; i < numTokens; i++ )
    {
      String next = tokenizer.nextToken();
      // A quote token is written here and again below, which doubles it.
      if( next.equals( "\"" ) )
      {
        buf.append( "\"" );
      }
      // NUL tokens are dropped.
      if(!next.equals( "\0" )){
        buf.append( next );
      }
    }

    buf.append('"');
    return buf.toString();
  }

  public static String[] parseLine(String line) {
    return parseLine(line, false);
  }

  /**
   * Splits on commas and honours quoted fields, where "" stands for one quote. For example,
   * a,"b""c", gives ["a", "b\"c", ""].
   */
  public static String[] parseLine( String line, boolean trimValues ) {
    List<String> valueList = new ArrayList<String>();

    StringTokenizer tokenizer = new StringTokenizer( line, "\",", true );

    // we assume a null value until we find a non-None
    // character.  this addresses the ",\t,\t," case
    // where we have no valid tokens until the " and ,
    // characters but still have empty values
    boolean isNull = true;
    while( tokenizer.hasMoreTokens() ) {
      String token = tokenizer.nextToken();
      if( token.equals( "\"" ) ) {
        // Blanks between a comma and an opening quote are no value of their own.
        if( !isNull && valueList.get( valueList.size() - 1 ).trim().length() == 0 ) {
          valueList.remove( valueList.size() - 1 );
        }
        StringBuilder inQuotes = new StringBuilder();
        continue_quotes:
        while( true ) {
          // Throws NoSuchElementException if a quoted field has no closing quote.
          token = tokenizer.nextToken();
          if( token.equals( "\"" ) ) {
            // if there are any chars in quotes...
            isNull = false;
            // look ahead to try to find another quote
            if( tokenizer.hasMoreTokens() ) {
              token = tokenizer.nextToken();
              if( token.equals( "\"" ) ) {
                // if the next token is a quote, should be escaped quote - continue the quoting
                inQuotes.append( '"' );
              }
              else if( token.equals( "," ) ) {
                // if it is not a quote, but is a ,, then we end the current quoting
                // add the value now, end the quoting and do not add another
                valueList.add( inQuotes.toString() );
                // we also reset isNull to true because the line has not ended
                // though we have given the current value.
                isNull = true;
                break continue_quotes;
              }
              else {
                // A closing quote must be followed by a comma or by the end of the line.
                throw new NoSuchElementException( "Expected \",\", found \"" + token + "\"" );
              }
            }
            else {
              // if there are no more tokens, we are at the end
              valueList.add( inQuotes.toString() );
              break;
            }
          }
          else {
            inQuotes.append( token );
          }
        }
      }
      else if( token.equals( "," ) ) {
        // A comma after a value only ends that value. A comma with nothing before it records an
        // empty field, so ",," gives three empty strings.
        if(!isNull){
          isNull = true;
        }
        else{
          valueList.add( "" );
        }
      }
      else {
        isNull = false;
        // trimValues affects only unquoted tokens.
        valueList.add( trimValues ? token.trim() : token);
      }
    }

    // Adds the empty field after a trailing comma. An empty line gives [""].
    if(isNull) {
      valueList.add( "" );
    }

    return valueList.toArray( new String[valueList.size()] );
  }


}
