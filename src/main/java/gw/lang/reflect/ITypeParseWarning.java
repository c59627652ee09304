/*
 * Marker subtype of ITypeParseIssue with no members, used for warnings.
 */
package gw.lang.reflect;

public interface ITypeParseWarning extends ITypeParseIssue {
}
