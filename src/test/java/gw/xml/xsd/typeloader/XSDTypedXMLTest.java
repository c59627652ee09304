/*
 * Parses instance documents against the shop schemas by package name and reads the typed nodes
 * through the type system's property accessors. The tests check converted values, schema defaults,
 * nested choice and group content, and ID, IDREF and IDREFS links resolved to the nodes they name.
 * Documents are written back and parsed again, a referenced node without an id gets a generated
 * one, and unknown ids are kept as broken references.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;
import gw.xml.XMLParser;
import gw.xml.xsd.XsdTestHost;
import gw.xml.xsd.info.NestedList;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Instance documents of shop/orders.xsd parsed typed, their references resolved, and written back.
 */
public class XSDTypedXMLTest {

  /**
   * Item i1 sets quantity and currency while i2 sets neither, so explicit values and defaults sit
   * side by side; favorites lists i2 before i1 to test order.
   */
  private static final String ORDER =
      "<s:Order xmlns:s=\"urn:shop\" number=\"5\" favorites=\"i2 i1\">\n" +
      "  <s:customer>Ann</s:customer>\n" +
      "  <s:email>ann@example.com</s:email>\n" +
      "  <s:item id=\"i1\" quantity=\"2\"><s:code>AB1</s:code><s:price currency=\"USD\">9.50</s:price><s:color>dark-blue</s:color></s:item>\n" +
      "  <s:item id=\"i2\"><s:code>XY2</s:code><s:price>1.25</s:price></s:item>\n" +
      "  <s:gift>i2</s:gift>\n" +
      "</s:Order>";

  /**
   * The shelf content doubles as its id, and box gives height before width, the reverse of schema
   * order.
   */
  private static final String STORE =
      "<t:Store xmlns:t=\"urn:store\" main=\"S-south\">\n" +
      "  <t:shelf>S-north</t:shelf>\n" +
      "  <t:shelf>S-south</t:shelf>\n" +
      "  <t:box><t:height>4</t:height><t:width>3</t:width></t:box>\n" +
      "</t:Store>";

  @BeforeClass
  public static void registerLoaders() throws Exception {
    XsdTestHost.register();
  }

  /**
   * Grouping nodes such as the Choice are NestedLists that carry their type through
   * getIntrinsicType; any other node is an XSD based node with its own type, and the value is read
   * through that type's property accessor.
   */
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
    // The second item carries neither quantity nor currency, yet it reads 1 here and EUR below.
    assertEquals(1, get(second, "quantity"));
    assertEquals(new BigDecimal("9.50"), get(first, "price"));
    // price holds the converted decimal content, while price_elem gives the element node that
    // holds the currency attribute.
    assertEquals("USD", get(get(first, "price_elem"), "currency"));
    assertEquals("EUR", get(get(second, "price_elem"), "currency"));
    assertEquals("dark-blue", ((IEnumValue) get(first, "color")).getCode());
    // the group inside the choice took the email
    Object contact = get(get(order, "Choice"), "Contact");
    assertEquals("ann@example.com", get(get(contact, "Sequence"), "email"));
    // IDREF and IDREFS resolve to the nodes, in order
    assertSame(second, get(order, "gift"));
    List favorites = (List) get(order, "favorites");
    // favorites is "i2 i1" in the document, so the list holds second then first, the same node
    // objects as in the item list.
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
    // With its id cleared, first is still in favorites and is now also the gift. One generated id,
    // ID_0, then appears on the item, in favorites and in the gift content, while i2 keeps its own
    // id.
    assertTrue(xml, xml.contains("favorites=\"i2 ID_0\"") && xml.contains("id=\"ID_0\"") && xml.contains(">ID_0</gift>"));
  }

  private static void set(Object node, String property, Object value) {
    ((XSDBasedXMLNode) node).getType().getTypeInfo().getProperty(property).getAccessor().setValue(node, value);
  }

  @Test
  public void unknownIdBecomesBrokenIDREF() {
    XSDBasedXMLNode order = XMLParser.parseStringWithXSD(
        ORDER.replace("<s:gift>i2</s:gift>", "<s:gift>nope</s:gift>").replace("\"i2 i1\"", "\"i1 nope\""), "order.xml", "shop.orders");
    XSDBasedXMLNode broken = (XSDBasedXMLNode) get(order, "gift");
    // Both nope references resolve to a BrokenIDREF node that keeps the raw string, and both point
    // to the same node object.
    assertEquals("gw.xml.xsd.xsdtypes.BrokenIDREF", broken.getType().getName());
    assertEquals("nope", broken.getNodeValueObject());
    assertSame(broken, ((List) get(order, "favorites")).get(1));
    // written back as read
    String xml = order.asUTFString();
    assertTrue(xml, xml.contains("favorites=\"i1 nope\"") && xml.contains(">nope</gift>"));
  }

  @Test
  public void idrefsSetInCodeAndIdsInElementContent() {
    // a node put into an IDREFS value from code, without an id, is given one when written
    XSDBasedXMLNode order = XMLParser.parseStringWithXSD(ORDER, "order.xml", "shop.orders");
    List items = (List) get(order, "item");
    set(items.get(0), "id", null);
    set(order, "favorites", Arrays.asList(items.get(0), items.get(1)));
    String xml = order.asUTFString();
    // The list puts the id-less first item before the second, so the written value is "ID_0 i2",
    // and re-parsing yields the full item list again.
    assertTrue(xml, xml.contains("favorites=\"ID_0 i2\"") && xml.contains("id=\"ID_0\""));
    XSDBasedXMLNode again = XMLParser.parseStringWithXSD(xml, "again.xml", "shop.orders");
    assertEquals(get(again, "item"), get(again, "favorites"));

    // an IDREF names an element whose own content is its id
    XSDBasedXMLNode store = XMLParser.parseStringWithXSD(STORE, "store.xml", "shop.store");
    XSDBasedXMLNode south = store.getChildren().get(1);
    // main names S-south, which matches the text content of the second shelf rather than an id
    // attribute.
    assertSame(south, get(store, "main"));
    xml = store.asUTFString();
    assertTrue(xml, xml.contains("main=\"S-south\"") && xml.contains(">S-south</shelf>"));
  }

  @Test
  public void qnameValuesSetInCodeAreWrittenWithTheirNamespaces() {
    XSDBasedXMLNode store = XMLParser.parseStringWithXSD(STORE, "store.xml", "shop.store");
    set(store, "ref", new QName("urn:other", "thing", "o"));
    set(store, "kind", new QName("urn:third", "sort"));
    XSDBasedXMLNode again = XMLParser.parseStringWithXSD(store.asUTFString(), "again.xml", "shop.store");
    // QName equality ignores the prefix, so the given prefix o and the prefix-less kind both
    // compare equal after re-parsing, with each namespace carried through the written text.
    assertEquals(new QName("urn:other", "thing"), get(again, "ref"));
    assertEquals(new QName("urn:third", "sort"), get(again, "kind"));
    assertEquals(new QName("urn:store", "Store"), again.getQName());
  }

  @Test
  public void allChildrenAreTakenInAnyOrder() {
    XSDBasedXMLNode store = XMLParser.parseStringWithXSD(STORE, "store.xml", "shop.store");
    Object box = get(store, "box");
    assertEquals(3, get(box, "width"));
    // box gives height first in the document, and both values are read back regardless of that
    // order.
    assertEquals(4, get(box, "height"));
    // written in schema order
    assertTrue(store.asUTFString().contains("<width>3</width>\n    <height>4</height>"));
  }
}
