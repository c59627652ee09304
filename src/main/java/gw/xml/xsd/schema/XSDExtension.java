/*
 * Models an XSD extension. addDefinitions first copies in the base type's definitions, then layers
 * the extension's own grouping and attribute declarations on top. An extension applies no value
 * restrictions.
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

public class XSDExtension extends XSDXMLNode
    implements IXSDExtensionOrRestriction {

  /**
   * Without a base attribute the result is null, even if the gw base attribute is present.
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
    return new QName("http://www.w3.org/2001/XMLSchema", "extension", "xsd");
  }

  /**
   * Base definitions are populated into info before the extension's grouping is merged and its
   * attributes are added, so inherited content comes first. A base outside this namespace is
   * looked up only when a type loader namespace is mapped for it.
   */
  public void addDefinitions(XSDNodeTypeInfo info,
      XSDSchemaIndex index,
      String targetNamespace) {
    IXSDType parentType = null;
    QName baseType = getBase();
    if (baseType.getNamespaceURI().equals(getTargetNamespace())) {
      parentType = index
          .getTopLevelTypeByName(baseType);
    } else {
      String gosuNamespace =
          index.getGosuNamespaceByXMLNamespace(baseType.getNamespaceURI());
      if (gosuNamespace != null) {
        XSDSchemaIndex other = XSDTypeLoaderBase.getSchemaFromXSDTypeLoaders(gosuNamespace);
        if (other != null) {
          parentType = other.getTopLevelTypeByName(baseType);
        }
      }
    }
    // An unresolved base is allowed only if it is a built-in type, which becomes the value info's
    // base type when there is a value info. Anything else throws.
    if (parentType == null) {
      if (XSDBuiltInTypeFactory.isBuiltInType(baseType)) {
        if (info.getValueInfo() != null) {
          info.getValueInfo().setBaseType(baseType);
        }
      } else {
        throw new IllegalArgumentException("Cannot find the definition for type " +
            baseType + " referenced in an extension");
      }
    } else {
      parentType.populateTypeInfo(info, index, targetNamespace);
    }
    // At most one grouping child is allowed. Its info is merged into an inherited grouping, or
    // becomes the grouping when none was inherited.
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
  
  public void restrictType(XSDNodeValueInfo info) {
    // extension cannot restrict type
  }
}
