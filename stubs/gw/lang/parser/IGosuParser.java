// Stand-in for the script runtime's gw.lang.parser.IGosuParser: parses script source into an expression.
package gw.lang.parser;

import gw.lang.parser.exceptions.ParseResultsException;

public interface IGosuParser {
  IExpression parseExp(TypelessScriptPartId partId) throws ParseResultsException;
}
