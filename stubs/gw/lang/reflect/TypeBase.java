// Stand-in for the script runtime's gw.lang.reflect.TypeBase: base of types; a type is its own reference (identity).
package gw.lang.reflect;

public abstract class TypeBase implements IType, ITypeRef {
  public boolean isEnum() {
    return false;
  }

  /** This host keeps no parameterized forms of non-Java types: the type stands for itself. */
  public IType getParameterizedType(IType... ofType) {
    return this;
  }

  public String toString() {
    return getName();
  }
}
