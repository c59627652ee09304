// Stand-in for the script runtime's gw.lang.parser.GosuParserFactory: this host runs no scripts, so parseExp throws UnsupportedOperationException.
package gw.lang.parser;

public class GosuParserFactory {
  public static IGosuParser createParser(final String source) {
    return new IGosuParser() {
      public IExpression parseExp(TypelessScriptPartId partId) {
        // Unlike the runtime's parser, which parses the source into an expression, this stub
        // always throws.
        throw new UnsupportedOperationException("No script parser in this host: " + partId + ": " + source);
      }
    };
  }
}
