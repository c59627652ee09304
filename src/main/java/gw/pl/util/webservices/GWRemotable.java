/*
 * Marker interface with no members; GWEnumeration implements it.
 */
package gw.pl.util.webservices;

public interface GWRemotable {}
