// Stand-in for the script runtime's gw.lang.reflect.ITypeRef: the reference the type system hands out for a type.
package gw.lang.reflect;

public interface ITypeRef extends IType {
}
