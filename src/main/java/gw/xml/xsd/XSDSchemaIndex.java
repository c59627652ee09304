package gw.xml.xsd;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeInfoUtil;
import gw.lang.reflect.TypeSystem;
import gw.util.GosuClassUtil;
import gw.xml.xsd.info.IXSDChildElementInfo;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.schema.IXSDType;
import gw.xml.xsd.schema.XSDAttribute;
import gw.xml.xsd.schema.XSDAttributeGroup;
import gw.xml.xsd.schema.XSDElement;
import gw.xml.xsd.schema.XSDGroup;
import gw.xml.xsd.schema.XSDImport;
import gw.xml.xsd.schema.XSDInclude;
import gw.xml.xsd.schema.XSDSchema;
import gw.xml.xsd.schema.XSDSimpleType;
import gw.xml.xsd.schema.XSDXMLNode;
import gw.xml.xsd.typeloader.XMLNodeTypeFromXSD;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.typeloader.XSDEnumerationType;
import gw.xml.xsd.typeloader.XSDGroupingType;
import gw.xml.xsd.typeloader.XSDTypeInfoHelper;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * One schema (with its includes) as the types of one package: top-level declarations by QName,
 * every type named in the package (an anonymous one after its element or attribute, "Order",
 * "Order_item"), their type infos, and the types made from them: node types, enumeration types
 * (enums package + simple name + suffix) and nested grouping types ("Order_Choice").
 */
public class XSDSchemaIndex<T> {
  private final String _namespace;
  private final XSDSource _xsdSource;
  private final String _enumsPackageSuffix;
  private final String _enumsSuffix;
  private final String _targetNamespace;
  private final List<XSDXMLNode> _schemas = new ArrayList<XSDXMLNode>();
  private final Set<String> _schemaURLs = new HashSet<String>();
  private final Map<QName, XSDElement> _elements = new HashMap<QName, XSDElement>();
  private final Map<QName, IXSDType> _types = new HashMap<QName, IXSDType>();
  private final Map<QName, XSDGroup> _groups = new HashMap<QName, XSDGroup>();
  private final Map<QName, XSDAttribute> _attributes = new HashMap<QName, XSDAttribute>();
  private final Map<QName, XSDAttributeGroup> _attributeGroups = new HashMap<QName, XSDAttributeGroup>();
  private final Map<String, String> _packagesByXMLNamespace = new HashMap<String, String>();
  private final Map<QName, String> _typeNamesByQName = new HashMap<QName, String>();
  private final Map<String, IXSDType> _typesByName = new LinkedHashMap<String, IXSDType>();
  private final Map<String, XSDElement> _elementsByTypeName = new HashMap<String, XSDElement>();
  private final Map<String, XSDNodeTypeInfo> _elementInfos = new HashMap<String, XSDNodeTypeInfo>();
  private final Map<String, XSDNodeValueInfo> _enumerations = new HashMap<String, XSDNodeValueInfo>();
  private final Map<String, XSDGroupingInfo> _groupings = new HashMap<String, XSDGroupingInfo>();
  private final Map<String, IType> _createdTypes = new HashMap<String, IType>();
  private boolean _allInfosBuilt;

  /**
   * Parses the schema and its includes and names its types. The context and the fourth argument
   * are not used.
   */
  public XSDSchemaIndex(String namespace, XSDSource xsdSource, T context, String unused, String enumsPackageSuffix, String enumsSuffix) {
    _namespace = namespace;
    _xsdSource = xsdSource;
    _enumsPackageSuffix = enumsPackageSuffix;
    _enumsSuffix = enumsSuffix;
    XSDXMLNode schema = new XSDParser().parseXSD(xsdSource);
    _targetNamespace = schema.getTargetNamespace();
    addSchema(schema, xsdSource.getBlueprintURL());
    // Top-level types are named before anonymous ones so they get the plain names first. An
    // anonymous type whose name is taken gets a number.
    for (Map.Entry<QName, IXSDType> entry : _types.entrySet()) {
      nameType(entry.getValue(), entry.getKey(), entry.getKey().getLocalPart());
    }
    // Included schemas are in _schemas too, so their anonymous types are named as well, starting
    // at top level with an empty prefix.
    for (XSDXMLNode node : _schemas) {
      nameAnonymousTypes(node, "");
    }
  }

  /**
   * Indexes the top-level declarations, follows includes and maps each import's namespace to the
   * package of its schema.
   */
  private void addSchema(XSDXMLNode schema, URL url) {
    // A URL seen before is skipped, so an include cycle or a file included twice is read only
    // once. A schema without a URL is never skipped.
    if (url != null && !_schemaURLs.add(url.toExternalForm())) {
      return;
    }
    _schemas.add(schema);
    for (XSDXMLNode child : schema.getChildren()) {
      // Null for unnamed children. Named declarations are keyed under the child's own target
      // namespace.
      QName name = child.getAttributeValue("name") == null ? null : new QName(child.getTargetNamespace(), child.getAttributeValue("name"));
      if (child instanceof XSDImport) {
        // An import is not parsed here; only its namespace and package are recorded.
        String packageName = getPackageOf(((XSDImport) child).getIncludedSchema(url));
        if (packageName != null && ((XSDImport) child).getIncludedNamespace() != null) {
          _packagesByXMLNamespace.put(((XSDImport) child).getIncludedNamespace(), packageName);
        }
      }
      else if (child instanceof XSDInclude) {
        URL included = ((XSDInclude) child).getIncludedSchema(url);
        // The include is resolved against the including schema's URL, and it becomes the base for
        // that schema's own includes.
        addSchema(new XSDParser().parseXSD(new URLXSDSource(included)), included);
      }
      else if (child instanceof XSDElement) {
        _elements.put(((XSDElement) child).getName(), (XSDElement) child);
      }
      else if (child instanceof IXSDType) {
        _types.put(name, (IXSDType) child);
      }
      else if (child instanceof XSDGroup) {
        _groups.put(name, (XSDGroup) child);
      }
      else if (child instanceof XSDAttribute) {
        _attributes.put(name, (XSDAttribute) child);
      }
      else if (child instanceof XSDAttributeGroup) {
        _attributeGroups.put(name, (XSDAttributeGroup) child);
      }
    }
  }

  /**
   * The package of an imported schema, from its place relative to this schema: with this schema
   * at root/a/b/c.xsd for package a.b.c, root/x/y.xsd is package x.y. Null when outside root.
   */
  private String getPackageOf(URL schemaURL) {
    URL own = _xsdSource.getBlueprintURL();
    String ownPath = _namespace.replace('.', '/') + ".xsd";
    // Without its own path at the end of the URL, the root cannot be found and no import package
    // can be derived.
    if (own == null || schemaURL == null || !own.toExternalForm().endsWith(ownPath)) {
      return null;
    }
    // For example, own URL "file:/r/a/b/c.xsd" with namespace a.b.c has path "a/b/c.xsd" and root
    // "file:/r/".
    String root = own.toExternalForm().substring(0, own.toExternalForm().length() - ownPath.length());
    String path = schemaURL.toExternalForm();
    if (!path.startsWith(root) || !path.endsWith(".xsd")) {
      return null;
    }
    // "file:/r/x/y.xsd" gives "x/y", then "x.y", before normalization.
    return TypeInfoUtil.normalizePackageName(path.substring(root.length(), path.length() - ".xsd".length()).replace('/', '.'));
  }

  /**
   * Gives the type a unique name in the package ("Order", then "Order2"), keyed by the given
   * QName or, for an anonymous type, by QName(target namespace, simple name).
   */
  private String nameType(IXSDType type, QName key, String simpleName) {
    String name = XSDTypeInfoHelper.normalizeTypeName(simpleName);
    String fullName = _namespace + "." + name;
    // Numbering starts at 2: "Order" is taken, so the next is "Order2", then "Order3".
    for (int i = 2; _typesByName.containsKey(fullName); i++) {
      fullName = _namespace + "." + name + i;
    }
    // An anonymous type is keyed by its final simple name, so a numbered one is found as
    // QName(tns, "Order2").
    if (key == null) {
      key = new QName(((XSDXMLNode) type).getTargetNamespace(), GosuClassUtil.getNameNoPackage(fullName));
    }
    type.setTypeName(fullName);
    _typeNamesByQName.put(key, fullName);
    // Insertion order is kept, and buildAllInfos builds infos in this naming order.
    _typesByName.put(fullName, type);
    return fullName;
  }

  /**
   * Names the anonymous types below node after the declarations they sit in: a local element
   * "item" in type "Order" gives "Order_item".
   */
  private void nameAnonymousTypes(XSDXMLNode node, String name) {
    for (XSDXMLNode child : node.getChildren()) {
      String childName = name;
      String declared = child.getAttributeValue("name");
      // Only top-level declarations and local elements or attributes extend the prefix. Sequences,
      // complex types and other nodes pass it through unchanged.
      if (declared != null && (node instanceof XSDSchema || child instanceof XSDElement || child instanceof XSDAttribute)) {
        childName = node instanceof XSDSchema ? declared : name + "_" + declared;
      }
      if (child instanceof IXSDType) {
        String fullName = ((IXSDType) child).getTypeName();
        // Top-level named types were named in the constructor and keep their names.
        if (fullName == null) {
          fullName = nameType((IXSDType) child, null, childName);
          // Only an anonymous type sitting directly in an element is recorded, so its type info
          // carries that element's name.
          if (node instanceof XSDElement) {
            _elementsByTypeName.put(fullName, (XSDElement) node);
          }
        }
        // Nested names chain from the type's final name, so an element "item" under "Order2" gives
        // "Order2_item".
        childName = GosuClassUtil.getNameNoPackage(fullName);
      }
      nameAnonymousTypes(child, childName);
    }
  }

  public XSDSource getXSDSource() {
    return _xsdSource;
  }

  public XSDElement getTopLevelElementByName(QName name) {
    return _elements.get(name);
  }

  public IXSDType getTopLevelTypeByName(QName name) {
    return _types.get(name);
  }

  public XSDGroup getTopLevelGroupByName(QName name) {
    return _groups.get(name);
  }

  public XSDAttribute getTopLevelAttributeByName(QName name) {
    return _attributes.get(name);
  }

  public XSDAttributeGroup getTopLevelAttributeGroupByName(QName name) {
    return _attributeGroups.get(name);
  }

  /**
   * The package of the schema for an XML namespace: this one's, or an import's; null if unknown.
   */
  public String getGosuNamespaceByXMLNamespace(String xmlNamespace) {
    // This schema's own namespace is checked before any import entry.
    return _targetNamespace.equals(xmlNamespace) ? _namespace : _packagesByXMLNamespace.get(xmlNamespace);
  }

  /**
   * The type name of a named or anonymous type of this schema, or of an XSD built-in type.
   */
  public String getFullyQualifiedTypeName(QName typeName) {
    String fullName = _typeNamesByQName.get(typeName);
    // Only names in the XSD namespace fall back to built-ins. Any other unknown QName gives null.
    if (fullName == null && "http://www.w3.org/2001/XMLSchema".equals(typeName.getNamespaceURI())) {
      fullName = XSDBuiltInTypeFactory.getWrapperTypeName(typeName);
    }
    return fullName;
  }

  /**
   * The type name of a top-level element, or null when there is no such element.
   */
  public String getTopLevelElementTypeName(QName elementName) {
    XSDElement element = _elements.get(elementName);
    return element == null ? null : element.getIntrinsicTypeName(this);
  }

  public String getEnumsPackageName() {
    return _namespace + _enumsPackageSuffix;
  }

  public String getEnumsSuffix() {
    return _enumsSuffix;
  }

  /**
   * The type info of a type of this schema, built once; else that of an XSD built-in type name,
   * or null.
   */
  public XSDNodeTypeInfo getElementInfo(String fullTypeName) {
    // This is also called while the lock is already held, from buildAllInfos under addAllTypeNames
    // and getOrCreateTypeInfo, so the lock is taken again inside it.
    TypeSystem.lock();
    try {
      XSDNodeTypeInfo info = _elementInfos.get(fullTypeName);
      IXSDType type = _typesByName.get(fullTypeName);
      // A name that is neither built nor defined here is looked up as an XSD intrinsic type name.
      if (info == null && type == null) {
        return XSDBuiltInTypeFactory.getWrapperTypeByXSDIntrinsicTypeName(fullTypeName);
      }
      if (info == null) {
        info = new XSDNodeTypeInfo(fullTypeName);
        if (_elementsByTypeName.containsKey(fullTypeName)) {
          info.setElementName(_elementsByTypeName.get(fullTypeName).getName());
        }
        type.populateTypeInfo(info, this, ((XSDXMLNode) type).getTargetNamespace());
        if (info.getGrouping() != null) {
          // Nested groupings are named after their owner: a choice inside "a.b.Order" becomes
          // "a.b.Order_Choice".
          nameGroupings(info.getGrouping(), fullTypeName);
        }
        if (type instanceof XSDSimpleType && !info.getValueInfo().getEnumerationOptions().isEmpty()) {
          // facets clear the name, which the enumeration type is named after
          info.getValueInfo().setFullyQualifiedTypeName(fullTypeName);
          // For example, with package suffix "_enums" and suffix "Enum", type a.b.Color gives
          // a.b_enums.ColorEnum.
          _enumerations.put(getEnumsPackageName() + "." + GosuClassUtil.getNameNoPackage(fullTypeName) + _enumsSuffix, info.getValueInfo());
        }
        _elementInfos.put(fullTypeName, info);
      }
      return info;
    } finally {
      TypeSystem.unlock();
    }
  }

  private void nameGroupings(XSDGroupingInfo grouping, String ownerName) {
    for (IXSDChildElementInfo child : grouping.getChildren()) {
      if (child instanceof XSDGroupingInfo) {
        XSDGroupingInfo nested = (XSDGroupingInfo) child;
        nested.setTypeName(ownerName + "_" + nested.getPropertyName());
        _groupings.put(nested.getTypeName(), nested);
        nameGroupings(nested, nested.getTypeName());
      }
    }
  }

  /**
   * Enumeration and grouping types are known once the type infos are built.
   */
  private void buildAllInfos() {
    if (!_allInfosBuilt) {
      // The flag is set before the loop, so a call made while building returns at once.
      _allInfosBuilt = true;
      for (String name : new ArrayList<String>(_typesByName.keySet())) {
        getElementInfo(name);
      }
    }
  }

  public void addAllTypeNames(Set<String> names) {
    TypeSystem.lock();
    try {
      buildAllInfos();
      names.addAll(_typesByName.keySet());
      names.addAll(_enumerations.keySet());
      names.addAll(_groupings.keySet());
    } finally {
      TypeSystem.unlock();
    }
  }

  /**
   * The type of that name, made once and recorded as seen; null for a name this schema does not
   * define.
   */
  public IType getOrCreateTypeInfo(String fullTypeName, XSDTypeLoaderBase<T> typeLoader) {
    TypeSystem.lock();
    try {
      IType type = _createdTypes.get(fullTypeName);
      if (type == null) {
        // Enumeration and grouping names exist only after the infos are built, so every info is
        // built before an unknown name is given up.
        if (!_typesByName.containsKey(fullTypeName) && !_enumerations.containsKey(fullTypeName) && !_groupings.containsKey(fullTypeName)) {
          buildAllInfos();
        }
        if (_typesByName.containsKey(fullTypeName)) {
          type = new XMLNodeTypeFromXSD<T>(getElementInfo(fullTypeName), this, typeLoader);
        }
        else if (_enumerations.containsKey(fullTypeName)) {
          type = new XSDEnumerationType(typeLoader, _enumerations.get(fullTypeName), getEnumsPackageName(), this);
        }
        else if (_groupings.containsKey(fullTypeName)) {
          type = new XSDGroupingType(typeLoader, _groupings.get(fullTypeName));
        }
        // Null is not cached, so an unknown name is looked up again on every call.
        if (type != null) {
          // The reference is what gets stored, so every later call returns the same reference.
          type = TypeSystem.getOrCreateTypeReference(type);
          _createdTypes.put(fullTypeName, type);
        }
      }
      return type;
    } finally {
      TypeSystem.unlock();
    }
  }

  public Collection<IType> getSeenTypes() {
    // This is a live view: types created later show up in it.
    return _createdTypes.values();
  }
}
