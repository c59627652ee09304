// Stand-in for the script runtime's gw.lang.reflect.ITypeLoader: serves types by full name (null for names it does not know).
package gw.lang.reflect;

public interface ITypeLoader {
  IType getType(String fullyQualifiedName);
}
