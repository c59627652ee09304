/*
 * Step kinds for DiffEntry; LineBasedLCS prefixes only ADD and REMOVE.
 */
package gw.pl.util.diff.lcs;

public enum DiffType {
  ADD,
  REMOVE,
  NONE,
  MOD    
}
