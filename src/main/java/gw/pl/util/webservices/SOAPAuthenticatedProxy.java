/*
 * Gives pool code a way to log out a proxy and read its mode and key hash.
 */
package gw.pl.util.webservices;

public interface SOAPAuthenticatedProxy {
  void logout();
  boolean isConversational();
  int keyHash();
}
