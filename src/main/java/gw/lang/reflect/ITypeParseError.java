/*
 * Marker subtype of ITypeParseIssue with no members, used for errors.
 */
package gw.lang.reflect;

import gw.lang.UnstableAPI;

@UnstableAPI
public interface ITypeParseError extends ITypeParseIssue {

}
