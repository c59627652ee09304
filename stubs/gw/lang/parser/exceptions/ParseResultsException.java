// Stand-in for the script runtime's gw.lang.parser.exceptions.ParseResultsException: a checked parse failure.
package gw.lang.parser.exceptions;

public class ParseResultsException extends Exception {
}
