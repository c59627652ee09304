/*
 * Kinds of member access an Invocation can describe: call, get, set.
 */
package gw.pl.external;

@Deprecated
public enum InvocationType { METHOD, PROPERTY_GETTER, PROPERTY_SETTER }
