/*
 * Enum of three constants, UNRELATED, ANCESTOR and SELF, with no fields or methods.
 */
package gw.pl.util;

public enum FileRelationship {
  UNRELATED,
  ANCESTOR,
  SELF
}
