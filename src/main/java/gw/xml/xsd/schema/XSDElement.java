/*
 * Models an XSD element declaration and turns it into the names, types and occurrence bounds the
 * type loader needs. getForm decides whether getName carries the target namespace. getRef and
 * getName together give the QName that createRefInfo records. createRefInfo wraps the element's
 * type resolution, which may follow a ref to a top-level element in this or another loaded schema,
 * in a lazily computed type name, and adds the parsed minOccurs and maxOccurs. getTypeQName and
 * getIntrinsicTypeName resolve the declared type when the element is not a ref.
 */
package gw.xml.xsd.schema;

import gw.util.GosuClassUtil;
import gw.util.concurrent.LockingLazyVar;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDElementRefInfo;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

public class XSDElement extends XSDXMLNode {
  
  /**
   * True when the parent passed to the constructor is the schema root; getForm then treats the
   * element as qualified without reading any form attribute.
   */
  private final boolean _topLevel;

  public XSDElement(XSDXMLNode parent) {
    _topLevel = parent instanceof XSDSchema;
  }

  public XSDComplexType getComplexType() {
    return getChildElement(XSDComplexType.class);
  }

  public QName getDefaultQName() {
    return new QName("http://www.w3.org/2001/XMLSchema", "element", "xsd");
  }

  /**
   * Qualified names use the target namespace and getTargetNamespacePrefix. Unqualified names use
   * the empty namespace, so the same name attribute yields different QNames depending on getForm.
   */
  public QName getName() {
    XSDFormType form = getForm();
    switch (form) {
      case qualified:
        return new QName(
            getTargetNamespace(),
            getAttributeValue("name"),
            getTargetNamespacePrefix());
      case unqualified:
        return new QName("", getAttributeValue("name"));
      default:
        throw new RuntimeException("Unknown XSD element form: " + form);
    }
  }

  /**
   * Elements without an inline complex type, such as ones declared only by a type attribute,
   * report no containers.
   */
  public List<XSDElementContainer> getElementContainers() {
    if (getComplexType() != null) {
      return getComplexType().getElementContainers();
    } else {
      return Collections.emptyList();
    }
  }
  
  /**
   * Sources are checked in a fixed order: inline complex type, then the type attribute, then
   * substitutionGroup. The first one present wins; with none, the result is null.
   */
  public QName getSuperType() {
    if (getComplexType() != null) {
      return getComplexType().getSuperType();
    } else if (getAttributeValue("type") != null) {
      return getQNameForString(getAttributeValue("type"));
    } else if (getAttributeValue("substitutionGroup") != null) {
      return getQNameForString(getAttributeValue("substitutionGroup"));
    } else {
      return null;
    }
  }
  
  /**
   * An element without an inline complex type reports false.
   */
  public boolean hasTextValue() {
    return getComplexType() != null && getComplexType().hasTextValue();
  }

  public String getSubstitutionGroup() {
    // Only return a substitution group if the element declares its own type.
    if (getAttributeValue("type") == null &&
        getComplexType() == null) {
      return null;
    } else {
      return getAttributeValue("substitutionGroup");
    }
  }

  /**
   * Top-level elements are always qualified. Otherwise an explicit form attribute is used, parsed
   * with valueOf, so only "qualified" or "unqualified" are accepted. Without one, the
   * elementFormDefault of the nearest XSDSchema ancestor applies.
   */
  public XSDFormType getForm() {
    if (_topLevel) {
      return XSDFormType.qualified;
    }

    String form = getAttributeValue("form");
    if (form != null) {
      return XSDFormType.valueOf(form);
    } else {
      // Walks up the parents until a schema node is found; running out of parents falls through to
      // the exception below.
      XSDXMLNode node = getParent();
      while (node != null) {
        if (node instanceof XSDSchema) {
          return ((XSDSchema) node).getElementFormDefault();
        } else {
          node = node.getParent();
        }
      }
      throw new RuntimeException(
          "Element is not part of a schema, and no 'form' attribute has been specified:\n" +
              asUTFString());
    }
  }

  public String getMinOccurs() {
    return getAttributeValue("minOccurs");
  }

  public String getMaxOccurs() {
    return getAttributeValue("maxOccurs");
  }

  /**
   * When the ref points into the schema's own target namespace, the QName is rebuilt so it carries
   * the same prefix that getName gives qualified names.
   */
  public QName getRef() {
    QName ref = getQNameForString(getAttributeValue("ref"));
    if (ref != null && ref.getNamespaceURI().equals(getTargetNamespace())) {
      ref = new QName(ref.getNamespaceURI(), ref.getLocalPart(), getTargetNamespacePrefix());
    }
    return ref;
  }

  private String getTargetNamespacePrefix() {
    return "";
  }

  /**
   * A type attribute in the gw namespace wins, then the standard type attribute. With neither, an
   * element with no nested type child is treated as xsd:anyType. One with an anonymous nested type
   * returns null, and callers then take the type from that child.
   */
  public QName getTypeQName() {
    String gwTypeName = getAttributeValue(new QName("http://elnovio.com/xsd", "type"));
    if (gwTypeName != null) {
      return new QName("http://elnovio.com/xsd", gwTypeName);
    }
    String typeName = getAttributeValue("type");
    if (typeName == null) {
      if (getChildElement(IXSDType.class) == null) {
        return new QName("http://www.w3.org/2001/XMLSchema", "anyType", "xsd");
      } else {
        return null;
      }
    } else {
      return getQNameForString(typeName);
    }
  }

  /**
   * The element's QName is the ref when present, else its own name. Type resolution is wrapped in
   * a LockingLazyVar handed to the XSDElementRefInfo rather than run inline here.
   */
  public XSDElementRefInfo createRefInfo(final XSDSchemaIndex schemaIndex) {
    final QName elementQName = getRef() == null ? getName() : getRef();
    LockingLazyVar<String> typeName = new LockingLazyVar<String>() {
      @Override
      protected String init() {
        // Finds the declaration that owns the type: this element when there is no ref, a top-level
        // element of this index for a same-namespace ref, or a top-level element of the schema
        // another type loader holds for the ref's namespace.
        XSDElement referencedElement = null;
        if (getRef() == null) {
          referencedElement = XSDElement.this;
        } else {
          if (elementQName.getNamespaceURI().equals(getTargetNamespace())) {
            referencedElement = schemaIndex.getTopLevelElementByName(
                elementQName);
          } else {
            String gosuNamespace = schemaIndex.getGosuNamespaceByXMLNamespace(elementQName.getNamespaceURI());
            XSDSchemaIndex other = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(gosuNamespace);
            if (other != null) {
              referencedElement = other.getTopLevelElementByName(elementQName);
            }
          }
        }
        QName typeQName;
        if (referencedElement == null) {
          // this is an error in the XSD, but let's try to be somewhat lenient
          // lenient mode: treat this as xsd:anyType
          typeQName = new QName("http://www.w3.org/2001/XMLSchema", "anyType");
        } else {
          typeQName = referencedElement.getTypeQName();
        }
        String fullyQualifiedTypeName = null;
        boolean anyType = false;
        // typeQName is null only when a declaration was found with an anonymous nested type, so
        // referencedElement is non-null here and its child type supplies the name.
        if (typeQName == null) {
          fullyQualifiedTypeName = referencedElement.getChildElement(
              IXSDType.class).getTypeName();
        } else if (XSDBuiltInTypeFactory.isBuiltInType(typeQName)) {
          // For IDREF, a reftype attribute in the gw namespace names a top-level type to use
          // instead of the built-in wrapper. That attribute is read from this element, not from
          // the referenced one.
          if (XSDTypeLoaderBase.IDREF_TYPE.equals(typeQName)) {
            String gwRefType = getAttributeValue(
              new QName("http://elnovio.com/xsd", "reftype"));
            if (gwRefType != null) {
              fullyQualifiedTypeName = schemaIndex.getTopLevelTypeByName(
                getQNameForString(gwRefType)).getTypeName();
            }
          }
          if (fullyQualifiedTypeName == null) {
            fullyQualifiedTypeName =
                XSDBuiltInTypeFactory.getWrapperTypeName(typeQName);
          }
        } else if (typeQName.getNamespaceURI().equals(getTargetNamespace())) {
          // Same-namespace types resolve through this index; other namespaces go through the
          // schema another type loader holds for them.
          fullyQualifiedTypeName =
              schemaIndex.getFullyQualifiedTypeName(typeQName);
        } else {
          String gosuNamespace =
            schemaIndex.getGosuNamespaceByXMLNamespace(typeQName.getNamespaceURI());
          XSDSchemaIndex other = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(gosuNamespace);
          if (other == null) {
            // lenient mode: treat this as xsd:anyType
            fullyQualifiedTypeName = null;
            anyType = true;
          } else {
            fullyQualifiedTypeName = other.getFullyQualifiedTypeName(typeQName);
          }
        }
        // A null name throws unless the lenient anyType path set the flag, in which case null is
        // returned as the type name.
        if (fullyQualifiedTypeName == null && !anyType) {
          throw new RuntimeException("Could not resolve XSD type " + typeQName);
        }
        return fullyQualifiedTypeName;
      }
    };

    XSDElementRefInfo info = new XSDElementRefInfo(schemaIndex, elementQName,
        typeName);
    // "unbounded" maps to -1, so maxOccurs="unbounded" gives -1 and maxOccurs="3" gives 3. Any
    // other non-numeric text makes Integer.parseInt throw NumberFormatException. Absent attributes
    // are not set on the info.
    if (getMinOccurs() != null) {
      info.setMinOccurs(Integer.parseInt(getMinOccurs()));
    }
    if (getMaxOccurs() != null) {
      if ("unbounded".equals(getMaxOccurs())) {
        info.setMaxOccurs(-1);
      } else {
        info.setMaxOccurs(Integer.parseInt(getMaxOccurs()));
      }
    }
    return info;
  }

  /**
   * Only valid for declarations that are not refs; a ref throws IllegalArgumentException. For an
   * anonymous nested type, the QName is built from the target namespace plus the child's type name
   * with its package stripped, and is then looked up in the index.
   */
  public String getIntrinsicTypeName(XSDSchemaIndex schemaIndex) {
    if (getRef() != null) {
      throw new IllegalArgumentException();
    }
    QName typeQName = getTypeQName();
    if (typeQName == null) {
      typeQName = new QName(getTargetNamespace(), GosuClassUtil.getNameNoPackage(
          getChildElement(IXSDType.class).getTypeName()));
    }
    return schemaIndex.getFullyQualifiedTypeName(typeQName);
  }
}
