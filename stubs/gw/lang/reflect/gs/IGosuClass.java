// Stand-in for the script runtime's gw.lang.reflect.gs.IGosuClass: a script class (this host has none).
package gw.lang.reflect.gs;

import gw.lang.parser.exceptions.ParseResultsException;
import gw.lang.reflect.IType;

public interface IGosuClass extends IType {
  ParseResultsException getParseResultsException();

  boolean isCompiled();
}
