package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.xml.XMLParser;
import gw.xml.xsd.XsdTestHost;
import gw.xml.xsd.info.NestedList;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Instance documents of shop/orders.xsd parsed typed, their references resolved, and written back.
 */
public class XSDTypedXMLTest {

  private static final String ORDER =
      "<s:Order xmlns:s=\"urn:shop\" number=\"5\" favorites=\"i2 i1\">\n" +
      "  <s:customer>Ann</s:customer>\n" +
      "  <s:email>ann@example.com</s:email>\n" +
      "  <s:item id=\"i1\" quantity=\"2\"><s:code>AB1</s:code><s:price currency=\"USD\">9.50</s:price><s:color>dark-blue</s:color></s:item>\n" +
      "  <s:item id=\"i2\"><s:code>XY2</s:code><s:price>1.25</s:price></s:item>\n" +
      "  <s:gift>i2</s:gift>\n" +
      "</s:Order>";

  @BeforeClass
  public static void registerLoaders() throws Exception {
    XsdTestHost.register();
  }

  private static Object get(Object node, String property) {
    IType type = node instanceof NestedList ? ((NestedList) node).getIntrinsicType() : ((XSDBasedXMLNode) node).getType();
    return type.getTypeInfo().getProperty(property).getAccessor().getValue(node);
  }

  @Test
  public void typedPropertiesAndReferencesAfterParsing() {
    XSDBasedXMLNode order = XMLParser.parseStringWithXSD(ORDER, "order.xml", "shop.orders");
    assertSame(TypeSystem.getByFullName("shop.orders.Order"), order.getType());
    assertEquals(5, get(order, "number"));
    assertEquals("Ann", get(order, "customer"));
    List items = (List) get(order, "item");
    assertEquals(2, items.size());
    Object first = items.get(0);
    Object second = items.get(1);
    assertEquals(2, get(first, "quantity"));
    assertEquals(1, get(second, "quantity"));
    assertEquals(new BigDecimal("9.50"), get(first, "price"));
    assertEquals("USD", get(get(first, "price_elem"), "currency"));
    assertEquals("EUR", get(get(second, "price_elem"), "currency"));
    assertEquals("dark-blue", ((IEnumValue) get(first, "color")).getCode());
    // the group inside the choice took the email
    Object contact = get(get(order, "Choice"), "Contact");
    assertEquals("ann@example.com", get(get(contact, "Sequence"), "email"));
    // IDREF and IDREFS resolve to the nodes, in order
    assertSame(second, get(order, "gift"));
    List favorites = (List) get(order, "favorites");
    assertSame(second, favorites.get(0));
    assertSame(first, favorites.get(1));

    // written back with the ids, and parsed again to the same references
    String xml = order.asUTFString();
    assertTrue(xml, xml.contains("id=\"i2\""));
    XSDBasedXMLNode again = XMLParser.parseStringWithXSD(xml, "again.xml", "shop.orders");
    Object gift = get(again, "gift");
    assertEquals("XY2", get(gift, "code"));
    assertSame(((List) get(again, "item")).get(1), gift);
    assertEquals(xml, again.asUTFString());

    // a node referenced before it is written, without an id of its own, is given one first
    set(first, "id", null);
    set(order, "gift", first);
    xml = order.asUTFString();
    assertTrue(xml, xml.contains("favorites=\"i2 ID_0\"") && xml.contains("id=\"ID_0\"") && xml.contains(">ID_0</gift>"));
  }

  private static void set(Object node, String property, Object value) {
    ((XSDBasedXMLNode) node).getType().getTypeInfo().getProperty(property).getAccessor().setValue(node, value);
  }

  @Test
  public void unknownIdBecomesBrokenIDREF() {
    XSDBasedXMLNode order = XMLParser.parseStringWithXSD(
        ORDER.replace("<s:gift>i2</s:gift>", "<s:gift>nope</s:gift>"), "order.xml", "shop.orders");
    XSDBasedXMLNode broken = (XSDBasedXMLNode) get(order, "gift");
    assertEquals("gw.xml.xsd.xsdtypes.BrokenIDREF", broken.getType().getName());
    assertEquals("nope", broken.getNodeValueObject());
  }
}
