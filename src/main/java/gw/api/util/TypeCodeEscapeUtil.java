/*
 * Turns type code strings into Java-identifier-safe strings and back. A valid identifier without
 * '$' passes through unchanged. Otherwise each disallowed character, and every '$', is written as
 * its decimal char code between two '$' signs. convertSafeStringToTypeCode reverses only those
 * escapes, so a gw_ or GW_ prefix added to the front is kept.
 */
package gw.api.util;

import org.apache.axis.utils.JavaUtils;

public class TypeCodeEscapeUtil
{
  static final char SUBSTITUTION_CHAR = '$';
  static final String SUBSTITUTION_STRING = String.valueOf(SUBSTITUTION_CHAR);

  public static final String TYPECODE_PREFIX = "TC_";

  public static String convertTypeCodeToSafeString(String toConvert)
  {
    // '$' is the escape marker, so a legal identifier that already contains one must still be
    // escaped.
    if(JavaUtils.isJavaId(toConvert) && toConvert.indexOf(SUBSTITUTION_CHAR) < 0) {
    	return toConvert;
    } else {
    	StringBuilder buf = new StringBuilder();
    	// Keywords and names whose first character cannot start an identifier get a prefix whose
    	// case follows that character; for example, "1x" becomes "GW_1x".
    	if(JavaUtils.isJavaKeyword(toConvert) || !Character.isJavaIdentifierStart(toConvert.charAt(0))) {
    		if(Character.isLowerCase(toConvert.charAt(0))) {
    			buf.append("gw").append('_');
    		} else {
    			buf.append("GW").append('_');
    		}
    	}
    	
    	for(int cntr = 0; cntr < toConvert.length(); cntr++) {
    		char currCharacter = toConvert.charAt(cntr);
    		// Example: "a-b" becomes "a$45$b", and "$" becomes "$36$".
    		if(Character.isJavaIdentifierPart(currCharacter) && (currCharacter != SUBSTITUTION_CHAR)) {
    			buf.append(currCharacter);
    		} else {
    			buf.append(escapeCharacter(currCharacter));
    		}
    	}
    	return buf.toString();
    }
  }

  public static String convertSafeStringToTypeCode(String toConvert)
  {
    // Stays null until the first '$', so input without escapes is returned as the same string with
    // no copying.
    StringBuffer retVal = null;
    for(int cntr = 0; cntr < toConvert.length(); cntr++) {
      char currCharacter = toConvert.charAt(cntr);
      if(currCharacter == SUBSTITUTION_CHAR) {
    	if(retVal == null) {
    	  retVal = new StringBuffer();
    	  retVal.append(toConvert.substring(0, cntr));
    	}
    	
    	currCharacter = unescapeCharacter(toConvert, cntr);
    	// Moves to the closing '$'; the loop increment then steps past it.
    	cntr = toConvert.indexOf(SUBSTITUTION_STRING, cntr+1);
      }
      
      if(retVal != null)
    	retVal.append(currCharacter);
    }
    
    return retVal == null ? toConvert : retVal.toString();
  }

  /**
   * @param toConvert - The string that contains the escaped portion
   * @param i - The location of the first "$"
   * @return the unescaped character
   */
  private static char unescapeCharacter(String toConvert, int i)
  {
    String toParse = toConvert.substring(i+1, toConvert.indexOf(SUBSTITUTION_STRING, i+1));
    int charValue = Integer.parseInt(toParse);
    return (char) charValue;
  }

  private static String escapeCharacter(char c)
  {
    StringBuilder retVal = new StringBuilder();
    retVal.append(SUBSTITUTION_CHAR);
    retVal.append(Integer.toString(c));
    retVal.append(SUBSTITUTION_CHAR);
    return retVal.toString();
  }
}
