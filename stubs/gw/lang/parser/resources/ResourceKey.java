// Stand-in for the script runtime's gw.lang.parser.resources.ResourceKey: the key of a parse message (type only).
package gw.lang.parser.resources;

public class ResourceKey {
}
