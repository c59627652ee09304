/*
 * Loads types for the built-in xsd.base namespace, one per name in the factory's xsd.base name
 * map. Every type it creates shares one schema index built over an empty XML Schema document. Type
 * lookups are passed to XSDBuiltInTypeFactory. Namespace and schema queries return that one index
 * or null.
 */
package gw.xml.xsd.typeloader;

import gw.fs.IDirectory;
import gw.lang.reflect.IType;
import gw.lang.reflect.RefreshKind;
import gw.lang.reflect.TypeSystem;
import gw.util.StreamUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.XSDSource;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class XSDBuiltinTypeLoader extends XSDTypeLoaderBase<Object> {

  /**
   * Shared by every type this loader creates; its source is the empty schema defined by
   * BaseXSDSource below.
   */
  private XSDSchemaIndex<Object> _baseSchemaIndex = new XSDSchemaIndex<Object>(XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE,
          new BaseXSDSource(), null, "", ".enums", "Enum");

  /**
   * Computed from all type names on first use and not recomputed afterwards; refreshedNamespace
   * does nothing.
   */
  private LockingLazyVar<Set<String>> _allNamespaces = new LockingLazyVar<Set<String>>() {
    @Override
    protected Set<String> init() {
      return TypeSystem.getNamespacesFromTypeNames(getAllTypeNames(), new HashSet<String>());
    }
  };

  public XSDBuiltinTypeLoader(){
    super(null);
  }

  public IType getType(String fullyQualifiedName) {
    // The prefix check returns null for other namespaces without touching the mappings.
    if(!fullyQualifiedName.startsWith("xsd.base.")){
      return null;
    }
    XSDNodeTypeInfo wrapperType = XSDBuiltInTypeFactory.getWrapperTypeByXSDIntrinsicTypeName(fullyQualifiedName);
    // A new XMLNodeTypeFromXSD is built on every call and passed to getOrCreateTypeReference.
    return wrapperType == null ? null : TypeSystem.getOrCreateTypeReference(new XMLNodeTypeFromXSD<Object>(wrapperType, _baseSchemaIndex, this));
  }

  @Override
  protected XSDSchemaIndex<Object> loadSchemaForNamespace(String namespace, String location) {
    // The location argument is ignored; loadAllSchemaNamespaces gives the namespace itself as its
    // location.
    return XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE.equals(namespace) ? _baseSchemaIndex : null;
  }

  @Override
  protected Map<String, String> loadAllSchemaNamespaces() {
    return Collections.singletonMap(XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE, XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE);
  }

  @Override
  public Set<String> computeTypeNames() {
    // This is the key set of the mappings current at call time, a view rather than a copy.
    return XSDBuiltInTypeFactory.getWrapperTypesByXSDIntrinsicTypeName().keySet();
  }

  @Override
  public Set<String> getAllNamespaces() {
    return _allNamespaces.get();
  }

  @Override
  public XSDSchemaIndex<Object> findSchemaForNamespace(String packageName) {
    // Appending '.' lets "xsd.base" itself match, along with "xsd.base.enums", while "xsd.baseX"
    // does not.
    if((packageName +'.').startsWith(XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE_DOT)){
      return _baseSchemaIndex;
    }
    return null;
  }

  private class BaseXSDSource implements XSDSource {

    public URL getBlueprintURL() {
      return null;
    }

    public byte[] getXSDBytes() {
      // An empty schema element in the XML Schema namespace, so this source declares no elements
      // or types of its own.
      return StreamUtil.toBytes("<schema xmlns=\"http://www.w3.org/2001/XMLSchema\" />");
    }

    public String getDescription() {
      return XSDBuiltInTypeFactory.BUILT_IN_NAMESPACE +" built-in schema";
    }
  }

  public boolean hasNamespace(String namespace) {
    return getAllNamespaces().contains(namespace);
  }

  public void refreshedNamespace(String namespace, IDirectory dir, RefreshKind kind) {}
}
