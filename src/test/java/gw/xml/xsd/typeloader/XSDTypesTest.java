package gw.xml.xsd.typeloader;

import gw.lang.reflect.IEnumValue;
import gw.lang.reflect.IType;
import gw.lang.reflect.ITypeInfo;
import gw.lang.reflect.TypeSystem;
import gw.lang.reflect.gs.DirectoryGosuClassRepository;
import gw.xml.xsd.XsdTestHost;
import gw.xml.xsd.info.NestedList;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * XSD types through the loaders the host registers: shop/orders.xsd as package shop.orders.
 */
public class XSDTypesTest {

  @BeforeClass
  public static void registerLoaders() throws Exception {
    XsdTestHost.register();
  }

  private static IType typeOf(Object node) {
    return node instanceof NestedList ? ((NestedList) node).getIntrinsicType() : ((XSDBasedXMLNode) node).getType();
  }

  private static Object get(Object node, String property) {
    return typeOf(node).getTypeInfo().getProperty(property).getAccessor().getValue(node);
  }

  private static void set(Object node, String property, Object value) {
    typeOf(node).getTypeInfo().getProperty(property).getAccessor().setValue(node, value);
  }

  private static Object create(String typeName) {
    return TypeSystem.getByFullName(typeName).getTypeInfo().getConstructor(new IType[0]).getConstructor().newInstance();
  }

  /**
   * The no-arg constructor is found by an empty parameter type array.
   */
  @Test
  public void typeFoundConstructedAndItsPropertiesSetAndRead() {
    IType orderType = TypeSystem.getByFullName("shop.orders.Order");
    assertTrue(orderType instanceof IXmlNodeTypeFromXsd);
    // Repeated lookups return the same type instance.
    assertSame(orderType, TypeSystem.getByFullName("shop.orders.Order"));
    XSDBasedXMLNode order = (XSDBasedXMLNode) create("shop.orders.Order");
    assertEquals("Order", order.getQName().getLocalPart());

    // attributes: set and read, and an absent one reads as its default
    set(order, "number", 42);
    assertEquals(42, get(order, "number"));
    // status is never set, so it reads as its default enum value.
    assertEquals("open", ((IEnumValue) get(order, "status")).getCode());
    // a simple child element, created on first write
    set(order, "customer", "Ann");
    assertEquals("Ann", get(order, "customer"));
    // a nested grouping: the choice, typed, holding a simple child
    NestedList choice = (NestedList) create("shop.orders.Order_Choice");
    set(choice, "pickup", "Store 3");
    set(order, "Choice", choice);
    assertEquals("Store 3", get(get(order, "Choice"), "pickup"));
    // a child list of typed nodes, with simple content and an attribute default
    XSDBasedXMLNode item = (XSDBasedXMLNode) create("shop.orders.Item");
    set(item, "code", "AB1");
    XSDBasedXMLNode price = (XSDBasedXMLNode) create("shop.orders.Price");
    set(price, "Value", new BigDecimal("9.50"));
    set(item, "price_elem", price);
    // "price" reads the simple value of the price_elem element.
    assertEquals(new BigDecimal("9.50"), get(item, "price"));
    assertEquals("EUR", get(get(item, "price_elem"), "currency"));
    List<XSDBasedXMLNode> items = new ArrayList<XSDBasedXMLNode>();
    items.add(item);
    set(order, "item", items);
    assertSame(item, ((List) get(order, "item")).get(0));

    String xml = order.asUTFString();
    // The elements come out as customer, pickup and item, indented two spaces per level.
    assertTrue(xml, xml.contains("<customer>Ann</customer>\n  <pickup>Store 3</pickup>\n  <item>\n    <code>AB1</code>"));
    assertTrue(xml, xml.contains("number=\"42\""));
  }

  @Test
  public void extensionAndRootChoice() {
    // the extension's elements follow the base's, and the base's attributes are inherited
    XSDBasedXMLNode giftItem = (XSDBasedXMLNode) create("shop.orders.GiftItem");
    set(giftItem, "code", "G1");
    set(giftItem, "message", "Enjoy");
    assertEquals("Enjoy", get(giftItem, "message"));
    // quantity is inherited from the base Item and reads as its default 1.
    assertEquals(1, get(giftItem, "quantity"));
    // code from the base is child 0, so the extension's message follows at index 1.
    assertEquals("message", ((XSDBasedXMLNode) giftItem.getChildren().get(1)).getQName().getLocalPart());
    // a choice at the root: its members sit in one nested list
    XSDBasedXMLNode payment = (XSDBasedXMLNode) create("shop.orders.Payment");
    assertTrue(payment.hasRootChoice());
    set(payment, "cash", new BigDecimal("3"));
    assertEquals(new BigDecimal("3"), get(payment, "cash"));
    // Only one member of a root choice is set, so the other reads as null.
    assertNull(get(payment, "card"));
    // An unknown name gives null rather than throwing.
    assertNull(TypeSystem.getByFullName("shop.orders.Nope"));
  }

  @Test
  public void importedTypesThroughAFolderGivenWithDotDot() throws Exception {
    File schemas = new File(XsdTestHost.class.getResource("/gw/xml/xsd/schemas").toURI());
    // The folder path holds "..". Package names must still come out as shop.store, not relative to
    // shop.
    XSDResourceTypeLoader loader = new XSDResourceTypeLoader(new DirectoryGosuClassRepository(new File(schemas, "shop/..")));
    // shop/store.xsd imports shop/orders.xsd; its stock element is of the imported type Item
    IType store = loader.getType("shop.store.Store");
    assertEquals("shop.orders.Item", store.getTypeInfo().getProperty("stock").getFeatureType().getName());
  }

  @Test
  public void enumerationValues() {
    IXsdEnumerationType color = (IXsdEnumerationType) TypeSystem.getByFullName("shop.orders.enums.ColorEnum");
    assertEquals("shop.orders.enums.ColorEnum", color.getName());
    assertEquals("dark-blue", color.getEnumValue("dark-blue").getCode());
    ITypeInfo info = color.getTypeInfo();
    // The ColorEnum type info holds two properties.
    assertEquals(2, info.getProperties().size());
    // a code that normalization changes is found under its property name
    assertEquals(color.getEnumValue("dark-blue"), info.getProperty("dark_blue").getAccessor().getValue(null));
    // An unknown code gives null, not an exception.
    assertNull(color.getEnumValue("green"));
    // an equal value made elsewhere is found in a hashed set
    assertTrue(new HashSet(Collections.singleton(color.getEnumValue("dark-blue"))).contains(new XSDEnumerationValue("dark-blue", color)));
  }
}
