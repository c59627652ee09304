/*
 * Keeps one process-wide map from string keys to XMLObjectSerializer instances, filled with the
 * built-in helpers when the class loads. Each helper is keyed by the XSI_TYPE read from its static
 * field and, in most cases, also by the Java class name it handles, so a lookup by either key
 * returns the same serializer. The register overloads funnel into register(String,
 * XMLObjectSerializer), which refuses duplicate keys. get reads the map, and tests can swap the
 * map out and back in.
 */
package gw.pl.util.xml;

import gw.pl.util.xml.helpers.XMLBigDecimal;
import gw.pl.util.xml.helpers.XMLBigInteger;
import gw.pl.util.xml.helpers.XMLBoolean;
import gw.pl.util.xml.helpers.XMLByte;
import gw.pl.util.xml.helpers.XMLCharacter;
import gw.pl.util.xml.helpers.XMLColor;
import gw.pl.util.xml.helpers.XMLDimension;
import gw.pl.util.xml.helpers.XMLDouble;
import gw.pl.util.xml.helpers.XMLFloat;
import gw.pl.util.xml.helpers.XMLFont;
import gw.pl.util.xml.helpers.XMLHashtable;
import gw.pl.util.xml.helpers.XMLImageIcon;
import gw.pl.util.xml.helpers.XMLInteger;
import gw.pl.util.xml.helpers.XMLLong;
import gw.pl.util.xml.helpers.XMLNativeJavaObject;
import gw.pl.util.xml.helpers.XMLPoint;
import gw.pl.util.xml.helpers.XMLRectangle;
import gw.pl.util.xml.helpers.XMLShort;
import gw.pl.util.xml.helpers.XMLString;
import gw.pl.util.xml.helpers.XMLVector;

import java.util.HashMap;

/**
 * A static serializer registry for other classes that want to be serialized
 * and represented via pure XML.
 */
public class XMLObjectSerializerRegistry {
    /**
     * Values are XMLObjectSerializer; keys are either XSI type strings or fully qualified class
     * names, and both kinds share this one map.
     */
    private static HashMap SERIALIZER_MAP = new HashMap();
    static
    {
        XMLObjectSerializerRegistry.register(XMLBigDecimal.class, "java.math.BigDecimal");
        XMLObjectSerializerRegistry.register(XMLBigInteger.class, "java.math.BigInteger");
        XMLObjectSerializerRegistry.register(XMLBoolean.class, "java.lang.Boolean");
        XMLObjectSerializerRegistry.register(XMLByte.class, "java.lang.Byte");
        XMLObjectSerializerRegistry.register(XMLCharacter.class, "java.lang.Character");
        XMLObjectSerializerRegistry.register(XMLColor.class, "java.awt.Color");
        // A null serializer selects the alias branch, which copies whatever is stored under
        // "XMLColor" to the key java.awt.SystemColor, so this line must follow the registration
        // that filled "XMLColor".
        XMLObjectSerializerRegistry.register("XMLColor", (XMLObjectSerializer) null, "java.awt.SystemColor");
        XMLObjectSerializerRegistry.register(XMLDimension.class, "java.awt.Dimension");
        XMLObjectSerializerRegistry.register(XMLDouble.class, "java.lang.Double");
        XMLObjectSerializerRegistry.register(XMLFloat.class, "java.lang.Float");
        XMLObjectSerializerRegistry.register(XMLFont.class, "java.awt.Font");
        XMLObjectSerializerRegistry.register(XMLHashtable.class, "java.util.Hashtable");
        XMLObjectSerializerRegistry.register(XMLImageIcon.class, "javax.swing.ImageIcon");
        XMLObjectSerializerRegistry.register(XMLInteger.class, "java.lang.Integer");
        XMLObjectSerializerRegistry.register(XMLLong.class, "java.lang.Long");
        // Stored only under its XSI_TYPE, with no class-name target.
        XMLObjectSerializerRegistry.register(XMLNativeJavaObject.class);
        XMLObjectSerializerRegistry.register(XMLPoint.class, "java.awt.Point");
        XMLObjectSerializerRegistry.register(XMLRectangle.class, "java.awt.Rectangle");
        XMLObjectSerializerRegistry.register(XMLShort.class, "java.lang.Short");
        XMLObjectSerializerRegistry.register(XMLString.class, "java.lang.String");
        XMLObjectSerializerRegistry.register(XMLVector.class, "java.util.Vector");
    }

    /**
     * DO NOT USE IN PRODUCTION CODE
     * For tests only!  In some tests we might want to swap in a fake map by
     * calling setSerializerMapForTests.  When we're done we'll need to set the
     * map back to the original SERIALIZER_MAP.
     *
     * @return the serializer map
     */
    public static HashMap getSerializerMapForTests() {
        return SERIALIZER_MAP;
    }

    /**
     * DO NOT USE IN PRODUCTION CODE
     * For tests only!  Allows a different map to be set so we can test various
     * scenarios.
     *
     * @param map the serializer map
     */
    public static void setSerializerMapForTests(HashMap map) {
        SERIALIZER_MAP = map;
    }

    private XMLObjectSerializerRegistry() {
    }

    public static XMLObjectSerializer get(String strTypeKey) {
        // Returns null for a key that was never registered.
        return (XMLObjectSerializer) SERIALIZER_MAP.get(strTypeKey);
    }

    /**
     * XSI_TYPE must be a public static String field; if it is missing or not a String, the
     * exception is printed and false is returned with nothing registered.
     */
    public static boolean register(Class cls) {
        try {
            return register((String) cls.getField("XSI_TYPE").get(null), cls);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean register(String strType, Class cls) {
        return register(strType, new XMLObjectSerializer(cls));
    }

    /**
     * Re-registering a key with a serializer that wraps the very same Class returns false and
     * leaves the map as it is, while a different Class throws. The comparison is by reference, so
     * two name-only serializers whose _class is still null count as equal. In that case the error
     * message falls back to the class name.
     */
    public static boolean register(String strType, XMLObjectSerializer objSerializer) {
        if (objSerializer == null)
            return false;
        if (SERIALIZER_MAP.containsKey(strType)) {
            XMLObjectSerializer existingSerializer = (XMLObjectSerializer) SERIALIZER_MAP.get(strType);
            if (existingSerializer._class != objSerializer._class) {
                throw new RuntimeException("A serializer is already registered for " + strType + " by class " + (existingSerializer._class != null ? existingSerializer._class.getName() : existingSerializer._strClassName));
            }
            return false;
        }
        SERIALIZER_MAP.put(strType, objSerializer);
        return true;
    }

    public static boolean register(Class cls, String strClassTarget) {
        try {
            return register((String) cls.getField("XSI_TYPE").get(null), cls, strClassTarget);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean register(String strType, Class cls, String strClassTarget) {
        return register(strType, new XMLObjectSerializer(cls), strClassTarget);
    }

    /**
     * With a null serializer this only adds an alias: the entry already under strType is put under
     * strClassTarget, replacing anything already stored there.
     */
    public static boolean register(String strType, XMLObjectSerializer objSerializer, String strClassTarget) {
        if (objSerializer == null) {
            objSerializer = (XMLObjectSerializer) SERIALIZER_MAP.get(strType);
            if (objSerializer == null) {
                System.err.println("register(): Failed! " + strClassTarget);
                return false;
            }
            SERIALIZER_MAP.put(strClassTarget, objSerializer);
            return true;
        }

        // If strType was already registered, the target is not added at all. A duplicate target is
        // also refused, and strType is then taken out again.
        if (register(strType, objSerializer)) {
            if (SERIALIZER_MAP.containsKey(strClassTarget)) {
                System.err.println("register(): Duplicate class target! " + strClassTarget);
                // For example, registering a new type whose target is java.lang.Integer, which is
                // already mapped, leaves the map exactly as it was before the call.
                SERIALIZER_MAP.remove(strType);
                return false;
            }
            SERIALIZER_MAP.put(strClassTarget, objSerializer);
            return true;
        }

        return false;
    }
}
