/*
 * Builds the property list for an XSD grouping's type info and turns names into legal identifiers.
 * An element reference that may occur other than once becomes a list property. Otherwise it
 * becomes a child element property, preceded by a simple child property when the referenced
 * element has a value. A nested grouping becomes a list or a single grouping property by the same
 * occurrence rule. Names are normalized by replacing every character that is not a letter, digit
 * or underscore.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IPropertyInfo;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.PropertyInfoBase;
import gw.xml.xsd.XSDSchemaIndex;
import gw.xml.xsd.info.IXSDChildElementInfo;
import gw.xml.xsd.info.XSDElementRefInfo;
import gw.xml.xsd.info.XSDGroupingInfo;
import gw.xml.xsd.info.XSDNodeTypeInfo;

import java.util.List;

public class XSDTypeInfoHelper
{
  public static void addPropertiesForGrouping(XSDGroupingInfo grouping, List<IPropertyInfo> propertyList, ITypeInfo owner)
  {
    for (IXSDChildElementInfo child : grouping.getChildren())
    {
      if (child instanceof XSDElementRefInfo)
      {
        createPropertyForRef((XSDElementRefInfo) child, owner, propertyList);
      }
      else
      {
        // Every child that is not an element reference is cast to a grouping; any other kind fails
        // with a ClassCastException.
        createPropertyForNestedGroup((XSDGroupingInfo) child, propertyList, owner);
      }
    }
  }

  public static void createPropertyForNestedGroup(XSDGroupingInfo grouping, List<IPropertyInfo> propertyList, ITypeInfo owner)
  {
    PropertyInfoBase property;
    // Any maxOccurs other than exactly 1 gives a list property.
    if (grouping.getMaxOccurs() != 1)
    {
      property = new XSDGroupingListPropertyInfo(owner, grouping, grouping.getTypeName());
    }
    else
    {
      property = new XSDGroupingPropertyInfo(owner, grouping, grouping.getTypeName());
    }
    propertyList.add(property);
  }

  public static void createPropertyForRef(XSDElementRefInfo refInfo, ITypeInfo owner, List<IPropertyInfo> propertyList)
  {
    if (refInfo.getMaxOccurs() != 1)
    {
      propertyList.add(new XSDChildListPropertyInfo(refInfo, owner));
    }
    else
    {
      if (refInfo.isAnyType())
      {
        propertyList.add(new XSDChildElementPropertyInfo(refInfo, owner, false));
      }
      else
      {

        // The schema is found by walking up the packages of the referenced element's full type
        // name.
        XSDSchemaIndex refIndex = XSDTypeLoaderBase.getSchemaForTypeFromXSDTypeLoaders(refInfo.getFullTypeName());

        XSDNodeTypeInfo elementInfo = refIndex.getElementInfo(refInfo.getFullTypeName());
        if (elementInfo.hasValue())
        {
          // Added before the element property, so an element with a value yields two properties in
          // this order. The element property is also told whether the value exists.
          propertyList.add(new XSDSimpleChildPropertyInfo(refInfo, owner, elementInfo.getValueInfo().getTypeWrapper()));
        }
        propertyList.add(new XSDChildElementPropertyInfo(refInfo, owner, elementInfo.hasValue()));

      }
    }
  }

  public static String normalizeTypeName(String typeName)
  {
    StringBuilder newName = new StringBuilder();
    // The name must be non-empty, since charAt(0) throws otherwise.
    if (!isLegalStartCharacter(typeName.charAt(0)))
    {
      // A leading illegal character is still replaced in the loop after this extra underscore:
      // 1a-b becomes _1a_b, and -x becomes __x.
      newName.append("_");
    }

    for (int i= 0; i < typeName.length(); i++)
    {
      if (isLegalNameCharacter(typeName.charAt(i)))
      {
        newName.append(typeName.charAt(i));
      }
      else
      {
        newName.append("_");
      }
    }
    return newName.toString();
  }

  public static String normalizePropertyName(String propertyName)
  {
    return normalizeTypeName(propertyName);
  }

  public static boolean isLegalStartCharacter(char c)
  {
    return Character.isLetter(c) || c == '_';
  }

  public static boolean isLegalNameCharacter(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_';
  }
}
