/*
 * Provides the shared machinery for type loaders that serve types from XSD schemas. Subclasses
 * supply a map from namespace to schema path and a way to load one schema index. This class
 * resolves a type name to its package, loads and caches the schema index for each namespace under
 * the type system lock, and asks that index for the type. The sets of type names and namespaces
 * are computed lazily from the namespace map. refreshSchemas clears every cache, while
 * refreshSchema drops one cached index and refreshes the types it produced. Static helpers search
 * every registered XSD loader for a schema.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeLoader;
import gw.lang.reflect.ITypeRef;
import gw.lang.reflect.TypeLoaderBase;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.java.JavaTypes;
import gw.util.GosuClassUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.IReadOnlyXMLNode;
import gw.xml.xsd.IXMLNodeWithID;
import gw.xml.xsd.XSDSchemaIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public abstract class XSDTypeLoaderBase<T> extends TypeLoaderBase
{
  public static final String DEPRECATION_REASON = "XMLNode-based XSD types are deprecated and should be replaced by XmlElement-based XSD types";
  public static final String GW_XSD_NAMESPACE = "http://elnovio.com/xsd";
  public static final String DOT_ENUM_PACKAGE = ".enums";
  public static final QName ID_TYPE = new QName("http://www.w3.org/2001/XMLSchema", "ID", "xsd");
  public static final QName IDREF_TYPE = new QName("http://www.w3.org/2001/XMLSchema", "IDREF", "xsd");
  public static final LockingLazyVar<IType> IDREF_PROPERTY_ITYPE = new LockingLazyVar<IType>() {
    @Override
    protected IType init() {
      // Built lazily on first use: IXMLNodeWithID parameterized by IReadOnlyXMLNode.
      return TypeSystem.get(IXMLNodeWithID.class).getParameterizedType(new IType[] {TypeSystem.get(IReadOnlyXMLNode.class)});
    }
  };

  public static final LockingLazyVar<IType> IDREFS_PROPERTY_ITYPE = new LockingLazyVar<IType>() {
    @Override
    protected IType init() {
      // A List of the IDREF_PROPERTY_ITYPE value, which is forced first.
      return JavaTypes.LIST().getParameterizedType(new IType[] {IDREF_PROPERTY_ITYPE.get()});
    }
  };
  /**
   * Keyed by namespace. Only non-null indexes are cached, so a namespace whose load returned null
   * is loaded again on each lookup.
   */
  private Map<String, XSDSchemaIndex<T>> _schemasByNamespaceCache;
  private LockingLazyVar<Map<String, String>> _schemaNamespaces = new LockingLazyVar<Map<String, String>>() {
    protected Map<String, String> init() {
      return loadAllSchemaNamespaces();
    }
  };
  /**
   * Building this set loads, and so caches, the schema index of every namespace; namespaces whose
   * schema yields null add nothing.
   */
  private LockingLazyVar<Set<String>> _allTypeNames = new LockingLazyVar<Set<String>>() {
    protected Set<String> init() {
      Set<String> names = new HashSet<String>();
      for (String namespace : getAllSchemaNamespaces()) {
        XSDSchemaIndex<T> schemaIndex = findSchemaForNamespace(namespace);
        if (schemaIndex != null) {
          schemaIndex.addAllTypeNames(names);
        }
      }
      return names;
    }
  };
  private final List<String> _prefixes;

  public static final String XSD_SCHEMA_FILE_SUFFIX = ".xsd";
  /**
   * Each schema namespace is added with .enums appended, along with every enclosing package. For
   * a.b this adds a.b.enums, a.b and a.
   */
  private LockingLazyVar<Set<String>> _allNamespaces = new LockingLazyVar<Set<String>>() {
    protected Set<String> init() {
      Set<String> namespaces = new HashSet<String>();
      for (String namespace : getAllSchemaNamespaces()) {
        namespace += (DOT_ENUM_PACKAGE);
        while (true) {
          namespaces.add(namespace);
          int idx = namespace.lastIndexOf('.');
          if (idx < 0) {
            break;
          }
          namespace = namespace.substring(0, idx);
        }
      }
      return namespaces;
    }
  };


  public XSDTypeLoaderBase(String prefix)
  {
    super(TypeSystem.getCurrentModule());
    _schemasByNamespaceCache = new HashMap<String, XSDSchemaIndex<T>>();
    _prefixes = prefix == null ? Collections.<String>emptyList() : Collections.singletonList(prefix);
  }

  @Override
  public IType getType(String fullyQualifiedTypeName) {
    XSDSchemaIndex<T> schemaIndex = findSchemaForType(fullyQualifiedTypeName);
    return schemaIndex == null ? null : schemaIndex.getOrCreateTypeInfo(fullyQualifiedTypeName, this);
  }

  private XSDSchemaIndex<T> findSchemaForType(String fullyQualifiedTypeName) {
    XSDSchemaIndex<T> schemaIndex = null;
    // A name with no dot has no package and is never resolved.
    if (fullyQualifiedTypeName.indexOf('.') >= 0) {
      String packageName = GosuClassUtil.getPackage(fullyQualifiedTypeName);
      schemaIndex = findSchemaForNamespace(packageName);
      // Enum types live in a .enums subpackage of the schema namespace. For a.b.enums.Color, a
      // miss on a.b.enums is retried with a.b.
      if (schemaIndex == null && packageName.endsWith(DOT_ENUM_PACKAGE)) {
        packageName = GosuClassUtil.getPackage(packageName);
        schemaIndex = findSchemaForNamespace(packageName);
      }
    }
    return schemaIndex;
  }

  public XSDSchemaIndex<T> findSchemaForNamespace(String packageName) {
    TypeSystem.lock();
    try {
      XSDSchemaIndex<T> schemaIndex = null;
      // A namespace missing from the subclass map gives null without calling
      // loadSchemaForNamespace.
      String path = _schemaNamespaces.get().get(packageName);
      if (path != null) {
        schemaIndex = _schemasByNamespaceCache.get(packageName);
        if (schemaIndex == null) {
          schemaIndex = loadSchemaForNamespace(packageName, path);
          if (schemaIndex != null) {
            _schemasByNamespaceCache.put(packageName, schemaIndex);
          }
        }
      }
      return schemaIndex;
    } finally {
      TypeSystem.unlock();
    }
  }

  protected abstract XSDSchemaIndex<T> loadSchemaForNamespace(String namespace, String path);

  protected abstract Map<String, String> loadAllSchemaNamespaces();

  @Override
  public Set<String> computeTypeNames() {
    return _allTypeNames.get();
  }

  public Collection<String> getAllSchemaNamespaces() {
    return _schemaNamespaces.get().keySet();
  }

  public List<String> getHandledPrefixes() {
    return _prefixes;
  }

  public boolean handlesNonPrefixLoads() {
    return true;
  }

  public boolean isCaseSensitive() {
    return true;
  }

  public static XSDSchemaIndex<?> getSchemaFromXSDTypeLoaders(String namespace) {
    TypeSystem.lock();
    try {
      for (XSDTypeLoaderBase typeloader : getAllXsdTypeloaders()) {
        // Loaders are tried in the order TypeSystem.getAllTypeLoaders lists them, and the first
        // non-null index wins.
        XSDSchemaIndex<?> schemaIndex = typeloader.findSchemaForNamespace(namespace);
        if (schemaIndex != null) {
          return schemaIndex;
        }
      }
      return null;
    } finally {
      TypeSystem.unlock();
    }
  }

  public Set<String> getAllNamespaces() {
    return _allNamespaces.get();
  }

  public String getDeprecatedReason() {
    return DEPRECATION_REASON;
  }

  public static void refreshSchemasFromAllTypeLoaders() {
    for (XSDTypeLoaderBase typeloader : getAllXsdTypeloaders()) {
      typeloader.refreshSchemas();
    }
  }

  public static Iterable<XSDTypeLoaderBase> getAllXsdTypeloaders() {
    List<XSDTypeLoaderBase> xsdLoaders = new ArrayList<XSDTypeLoaderBase>();
    for (ITypeLoader loader : TypeSystem.getAllTypeLoaders()) {
      if (loader instanceof XSDTypeLoaderBase) {
        xsdLoaders.add((XSDTypeLoaderBase) loader);
      }
    }
    return xsdLoaders;
  }

  public void refreshSchema(String name)
  {
    TypeSystem.lock();
    try {
      // Only a schema that was cached triggers work. The type name set is cleared so it is
      // rebuilt, each type the index produced is refreshed, and error types are cleared. The
      // namespace map and namespace set are kept.
      XSDSchemaIndex<T> schema = _schemasByNamespaceCache.remove(name);
      if (schema != null) {
        _allTypeNames.clear();
        for (IType type : schema.getSeenTypes()) {
          TypeSystem.refresh((ITypeRef) type);
        }
        TypeSystem.clearErrorTypes();
      }
    } finally {
      TypeSystem.unlock();
    }
  }

  public void refreshSchemas()
  {
    TypeSystem.lock();
    try {
      // Clearing every lazy value makes the next access call loadAllSchemaNamespaces again, and
      // each schema is then reloaded on demand. The whole type system is refreshed afterwards.
      _schemasByNamespaceCache.clear();
      _schemaNamespaces.clear();
      _allTypeNames.clear();
      _allNamespaces.clear();
      TypeSystem.refresh(false);
    } finally {
      TypeSystem.unlock();
    }
  }

  public static XSDSchemaIndex getSchemaForTypeFromXSDTypeLoaders(String fullTypeName)
  {
    XSDSchemaIndex index = null;
    // Walk up the enclosing packages until some loader has a schema for one
    while (index == null && fullTypeName != null && fullTypeName.length() > 0)
    {
      // The full name itself is never tried. For a.b.C the first namespace looked up is a.b, then
      // a.
      fullTypeName = GosuClassUtil.getPackage(fullTypeName);
      index = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(fullTypeName);
    }
    return index;
  }

}
