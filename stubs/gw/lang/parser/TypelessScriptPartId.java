// Stand-in for the script runtime's gw.lang.parser.TypelessScriptPartId: names a script part that has no owning type.
package gw.lang.parser;

public class TypelessScriptPartId {
  private final String _name;

  public TypelessScriptPartId(String name) {
    _name = name;
  }

  public String toString() {
    return _name;
  }
}
