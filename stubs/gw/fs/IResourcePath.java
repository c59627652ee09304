// Stand-in for the script runtime's gw.fs.IResourcePath: the path of a file.
package gw.fs;

public interface IResourcePath {
  String getPathString();
}
