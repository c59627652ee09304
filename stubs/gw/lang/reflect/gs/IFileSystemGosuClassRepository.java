// Stand-in for the script runtime's gw.lang.reflect.gs.IFileSystemGosuClassRepository: a repository over file-system folders.
package gw.lang.reflect.gs;

public interface IFileSystemGosuClassRepository extends IGosuClassRepository {
}
