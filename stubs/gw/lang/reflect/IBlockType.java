// Stand-in for the script runtime's gw.lang.reflect.IBlockType: the type of a script block (closure); none exist in this host.
package gw.lang.reflect;

public interface IBlockType extends IType {
}
