/*
 * Holds the element names and attribute strings shared by the XML codec: tags for coordinates,
 * sizes, pixels, maps, keys, values and items, the xsi:type attribute name, and the xsi:null
 * marker.
 */
package gw.pl.util.xml;

/**
 * The list of constants used for XML codec
 */
public interface IXMLCodecConstants {
    public static final String TAG_SERIALIZATION = "serialization";
    public static final String TAG_X = "x";
    public static final String TAG_Y = "y";
    public static final String TAG_WIDTH = "width";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_LENGTH = "length";
    public static final String TAG_SIZE = "size";
    public static final String TAG_PIXELS = "pixels";
    public static final String TAG_ITEM = "item-";
    public static final String TAG_MAP = "map";
    public static final String TAG_KEY = "key";
    public static final String TAG_VALUE = "value";
    public static final String TAG_NAME = "name";
    public static final String TAG_STYLE = "style";
    public static final String TAG_JAVA_OBJ = "java-object";
    public static final String TAG_TYPE = "xsi:type";
    public static final String VALUE_NULL = "xsi:null";

    /**
     * Flat list read two entries at a time: each even index is a namespace attribute name and the
     * next index is its URI, giving four declarations in all.
     */
    public static final String[] XMLNS_ATTRS =
    {
        "xmlns:xsd",
        "http://www.w3.org/1999/XMLSchema",
        "xmlns:xsi",
        "http://www.w3.org/1999/XMLSchema-instance",
        "xmlns:tns",
        "http://vendor.example/xml",
        "xmlns",
        "http://vendor.example/xml"
    };
}
