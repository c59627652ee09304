// Stand-in for the script runtime's gw.fs.IDirectory: a folder of its virtual file system (type only).
package gw.fs;

public interface IDirectory {
}
