/*
 * Loads XSD schemas that are stored as .xsd resources in a Gosu class repository.
 * loadAllSchemaNamespaces maps each normalized package name to its resource path, keeping only
 * paths for which the schema compatibility configuration enables compatibility mode.
 * loadSchemaForNamespace then finds that file and builds a schema index from its URL. The refresh
 * methods first tell a file-system repository that its types were refreshed, then defer to the
 * base class caches.
 */
package gw.xml.xsd.typeloader;

import gw.config.CommonServices;
import gw.fs.IDirectory;
import gw.fs.IFile;
import gw.lang.reflect.RefreshKind;
import gw.lang.reflect.TypeInfoUtil;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.gs.IFileSystemGosuClassRepository;
import gw.lang.reflect.gs.IGosuClassRepository;
import gw.xml.xsd.URLXSDSource;
import gw.xml.xsd.XSDSchemaIndex;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class XSDResourceTypeLoader extends XSDTypeLoaderBase<Object>
{
  private static final String FILE_EXTENSION = ".xsd";
  private IGosuClassRepository _repository;

  public XSDResourceTypeLoader(IGosuClassRepository repository)
  {
    // No prefix is passed, so getHandledPrefixes returns an empty list.
    super(null);
    _repository = repository;
  }

  @Override
  protected Map<String, String> loadAllSchemaNamespaces() {
    Map<String, String> schemaNamespaces = new HashMap<String, String>();

    for (String path : _repository.getAllTypeNames(FILE_EXTENSION))
    {
      String schemaNamespace = TypeInfoUtil.normalizePackageName(path);
      // Paths not in compatibility mode are left out of the map, so the base class never asks this
      // loader to load them.
      if (CommonServices.getXmlSchemaCompatibilityConfig().useCompatibilityMode(path)) {
        schemaNamespaces.put(schemaNamespace, path);
      }
    }
    return schemaNamespaces;
  }

  public void refreshedNamespace(String namespace, IDirectory dir, RefreshKind kind) {
  }

  public boolean hasNamespace(String namespace) {
    return getAllNamespaces().contains(namespace);
  }

  public void refreshSchema(String name) {
    TypeSystem.lock();
    try {
      if (_repository instanceof IFileSystemGosuClassRepository)
        _repository.typesRefreshed(null);
      super.refreshSchema(name);
    } finally {
      TypeSystem.unlock();
    }
  }

  public void refreshSchemas() {
    TypeSystem.lock();
    try {
    if (_repository instanceof IFileSystemGosuClassRepository)
      _repository.typesRefreshed(null);
    } finally {
      TypeSystem.unlock();
    }
      // Runs after the lock is released; the base method takes the lock again itself.
      super.refreshSchemas();
  }

  @Override
  protected XSDSchemaIndex<Object> loadSchemaForNamespace(String namespace, String path) {
    XSDSchemaIndex<Object> ret = null;
    if (CommonServices.getXmlSchemaCompatibilityConfig().useCompatibilityMode(path)) {
      // A path a.b.schema becomes the resource name a/b/schema.xsd.
      String name = path.replace('.', '/') + FILE_EXTENSION;
      IFile resourceFile = _repository.findFirstFile(name);
      URL url = null;
      if (resourceFile != null) {
        try {
          url = resourceFile.toURI().toURL();
          ret = new XSDSchemaIndex<Object>(namespace, new URLXSDSource(url), null, "", DOT_ENUM_PACKAGE, "Enum");
        } catch (Exception ex) {
          // Parse failures are rethrown unless the schema came from a jar URL. In that case the
          // schema is skipped and null is returned.
          if (!url.getProtocol().equals("jar")) {
            throw new RuntimeException("Unable to parse schema " + path, ex);
          }
        }
      }
    }
    return ret;
  }

}
