/*
 * Parses the orders schema into schema node objects and walks its eight top-level children by
 * position. It checks that each construct comes back as its node class, with base types, names and
 * nested containers resolved. The indexes follow the order of declarations in the schema file, so
 * reordering that file breaks these lookups.
 */
package gw.xml.xsd;

import gw.xml.xsd.schema.XSDAttribute;
import gw.xml.xsd.schema.XSDChoice;
import gw.xml.xsd.schema.XSDComplexType;
import gw.xml.xsd.schema.XSDElement;
import gw.xml.xsd.schema.XSDEnumeration;
import gw.xml.xsd.schema.XSDExtension;
import gw.xml.xsd.schema.XSDGroup;
import gw.xml.xsd.schema.XSDMaxLength;
import gw.xml.xsd.schema.XSDPattern;
import gw.xml.xsd.schema.XSDRestriction;
import gw.xml.xsd.schema.XSDSchema;
import gw.xml.xsd.schema.XSDSequence;
import gw.xml.xsd.schema.XSDSimpleContent;
import gw.xml.xsd.schema.XSDSimpleType;
import gw.xml.xsd.schema.XSDXMLNode;

import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

import static org.junit.Assert.*;

public class XSDParserTest {

  @Test
  public void schemaNodesComeBackAsTheirClasses() {
    XSDXMLNode schema = new XSDParser().parseXSD(getClass().getResource("/gw/xml/xsd/schemas/shop/orders.xsd"));
    assertTrue(schema instanceof XSDSchema);
    List<XSDXMLNode> top = schema.getChildren();
    assertEquals(8, top.size());

    XSDSimpleType color = (XSDSimpleType) top.get(0);
    XSDRestriction restriction = color.getChildElement(XSDRestriction.class);
    // The base is written as a prefixed name in the schema and comes back as a QName in the XML
    // Schema namespace.
    assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "string"), restriction.getBase());
    List<XSDEnumeration> options = restriction.getChildList(XSDEnumeration.class);
    // Index 1 is the second enumeration facet, in document order.
    assertEquals("dark-blue", options.get(1).getValue());
    XSDRestriction code = top.get(1).getChildElement(XSDRestriction.class);
    assertNotNull(code.getChildElement(XSDMaxLength.class));
    assertNotNull(code.getChildElement(XSDPattern.class));

    XSDGroup contact = (XSDGroup) top.get(2);
    assertEquals(new QName("urn:shop", "Contact"), contact.getName());
    assertEquals(2, contact.getChildElement(XSDSequence.class).getChildList(XSDElement.class).size());

    // simple content: the extension's base is the super type, and the type has a text value
    XSDComplexType price = (XSDComplexType) top.get(3);
    assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "decimal"), price.getSuperType());
    assertTrue(price.hasTextValue());
    XSDExtension extension = price.getChildElement(XSDSimpleContent.class).getChildElement(XSDExtension.class);
    assertEquals("EUR", extension.getChildElement(XSDAttribute.class).getAttributeValue("default"));

    XSDComplexType item = (XSDComplexType) top.get(4);
    // A complex type with no content derivation has no super type and no text value.
    assertNull(item.getSuperType());
    assertFalse(item.hasTextValue());
    assertEquals(2, item.getChildList(XSDAttribute.class).size());

    // the anonymous type of Order: a sequence holding a choice that holds a group ref
    XSDElement order = (XSDElement) top.get(5);
    assertEquals(new QName("urn:shop", "Order"), order.getName());
    // For an element, the containers come from its anonymous complex type, and the first one is
    // the sequence.
    XSDSequence sequence = (XSDSequence) order.getElementContainers().get(0);
    XSDChoice choice = sequence.getChildElement(XSDChoice.class);
    assertTrue(choice.getChildList(XSDXMLNode.class).get(1) instanceof XSDGroup);
    // The third attribute of that type declares its own inline simple type.
    assertTrue(order.getComplexType().getChildList(XSDAttribute.class).get(2).getChildElement(XSDSimpleType.class) != null);

    // complex content: the containers of its extension count, and its base is the super type
    XSDComplexType giftItem = (XSDComplexType) top.get(6);
    assertEquals(new QName("urn:shop", "Item"), giftItem.getSuperType());
    assertEquals(1, giftItem.getElementContainers().size());
    // The last type's first container is a choice rather than a sequence.
    assertTrue(((XSDComplexType) top.get(7)).getElementContainers().get(0) instanceof XSDChoice);
  }
}
