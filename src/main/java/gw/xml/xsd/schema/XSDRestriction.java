/*
 * Models an XSD restriction used by both complex and simple types. addDefinitions brings in the
 * base type's definitions, grouping and attributes the same way an extension does. restrictType
 * then applies each facet child to a value info. restrictValueInfoFromSimpleType and
 * restrictSimpleType choose how to resolve the base before the facets run.
 */
package gw.xml.xsd.schema;

import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDNodeTypeInfo;
import gw.xml.xsd.info.XSDNodeValueInfo;
import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.typeloader.XSDTypeLoaderBase;

import java.util.List;

import javax.xml.namespace.QName;

public class XSDRestriction extends XSDXMLNode
    implements IXSDExtensionOrRestriction {

  /**
   * Without a base attribute the result is null; otherwise the gw base attribute, when present,
   * replaces the parsed base.
   */
  public QName getBase() {
    String base = getAttributeValue("base");
    if (base == null) {
      return null;
    }
    // a gw:base attribute overrides the declared base type
    String gwBase = getAttributeValue(
        new QName("http://elnovio.com/xsd", "base"));
    return gwBase == null ? getQNameForString(base) : 
      new QName("http://elnovio.com/xsd", gwBase);
  }

  public QName getDefaultQName() {
    return new QName("http://www.w3.org/2001/XMLSchema", "restriction", "xsd");
  }

  public void addDefinitions(XSDNodeTypeInfo info,
      XSDSchemaIndex index,
      String targetNamespace) {
    // Base definitions come first, then at most one grouping child is merged or set, then
    // attribute declarations are added. A foreign base is looked up through the schema that
    // getSchemaFromXSDTypeLoaders returns for the mapped namespace.
    QName baseType = getBase();
    IXSDType parentType;
    if (baseType.getNamespaceURI().equals(getTargetNamespace())) {
      parentType = index.getTopLevelTypeByName(
          baseType);
    } else {
      String gosuNamespace =
        index.getGosuNamespaceByXMLNamespace(baseType.getNamespaceURI());
      XSDSchemaIndex other = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(gosuNamespace);
      if (other == null) {
        parentType = null;
      } else {
        parentType = other.getTopLevelTypeByName(baseType);
      }
    }
    // An unresolved base is allowed only for built-in types; otherwise IllegalArgumentException is
    // thrown.
    if (parentType == null) {
      if (XSDBuiltInTypeFactory.isBuiltInType(baseType)) {
        if (info.getValueInfo() != null) {
          info.getValueInfo().setBaseType(baseType);
        }
      } else {
        throw new IllegalArgumentException("Cannot find the definition for type " +
            baseType + " referenced in an restriction");
      }
    } else {
      parentType.populateTypeInfo(info, index, targetNamespace);
    }
    List<IXSDGrouping> list = getChildList(IXSDGrouping.class);
    if (list.size() > 1) {
      throw new IllegalArgumentException("An extension can only have " +
          "one grouping element child");
    } else if (list.size() == 1) {
      XSDGroupingInfo groupingInfo =
          list.get(0).createGroupingInfo(index, targetNamespace);
      if (groupingInfo != null) {
        if (info.getGrouping() != null) {
          info.mergeGrouping(groupingInfo, targetNamespace);
        } else {
          info.setGrouping(groupingInfo);
        }
      }
    }
    for (IXSDAttributeSpecification att :
        getChildList(IXSDAttributeSpecification.class)) {
      att.addAttributes(info, index, targetNamespace);
    }
  }

  /**
   * Facets are applied in child order, each editing info directly. With at least one facet, for
   * example a maxLength, the fully qualified type name is cleared; with none it is kept.
   */
  public void restrictType(XSDNodeValueInfo info) {
    List<IXSDRestrictionFacet> facets =
        getChildList(IXSDRestrictionFacet.class);
    for (IXSDRestrictionFacet facet : facets) {
      facet.applyRestriction(info);
    }
    if (!facets.isEmpty()) {
      // Facets were applied, so the type no longer keeps its base
      // fully qualified type name.
      info.setFullyQualifiedTypeName(null);
    }
  }

  /**
   * A base in the XML Schema namespace only sets the value info's base type, and that value info
   * must already exist. Any other base goes through addDefinitions. Facets run afterwards in both
   * cases.
   */
  public void restrictValueInfoFromSimpleType(XSDNodeTypeInfo info,
                                              XSDSchemaIndex index,
                                              String targetNamespace) {
    QName base = getBase();
    if (base.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema")) {
      if (info.getValueInfo() == null) {
        throw new IllegalStateException();
      }
      info.getValueInfo().setBaseType(base);
    } else {
      addDefinitions(info, index, targetNamespace);
    }
    restrictType(info.getValueInfo());
  }

  /**
   * An XML Schema base sets the base type directly. With no base attribute, the nested type child
   * is used; otherwise the named top-level type is used. The resolved type must be an
   * XSDSimpleType or the cast fails, and facets then apply on top of what it populated.
   */
  public void restrictSimpleType(XSDNodeTypeInfo info,
                                 XSDSchemaIndex index) {
    QName base = getBase();
    if (base != null && base.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema")) {
      info.getValueInfo().setBaseType(base);
    } else {
      IXSDType parentType;
      if (base == null) {
        parentType = getChildElement(IXSDType.class);
      } else {
        parentType = index.getTopLevelTypeByName(getBase());
      }
      if (parentType == null) {
        throw new IllegalArgumentException("Cannot find the definition for type " +
            getBase() + " referenced in a restriction");
      }
      ((XSDSimpleType) parentType).populateType(info, index);
    }
    restrictType(info.getValueInfo());
  }
}
