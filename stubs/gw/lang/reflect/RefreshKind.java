// Stand-in for the script runtime's gw.lang.reflect.RefreshKind: what happened to a refreshed resource.
package gw.lang.reflect;

public enum RefreshKind {
  CREATION, MODIFICATION, DELETION
}
