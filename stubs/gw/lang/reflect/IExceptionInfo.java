// Stand-in for the script runtime's gw.lang.reflect.IExceptionInfo: an exception a feature declares (type only).
package gw.lang.reflect;

public interface IExceptionInfo {
}
