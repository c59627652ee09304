// Stand-in for the script runtime's gw.lang.UnstableAPI: marks an API that may still change.
package gw.lang;

public @interface UnstableAPI {
}
