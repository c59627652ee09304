// Stand-in for the script runtime's gw.lang.parser.IExpression: a parsed script expression.
package gw.lang.parser;

public interface IExpression {
  Object evaluate();
}
