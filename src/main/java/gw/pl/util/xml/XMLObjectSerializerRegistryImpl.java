/*
 * Instance-based registry that layers its own map over the static XMLObjectSerializerRegistry. get
 * checks the local map first and falls back to the static one. The register overloads repeat the
 * static class's rules, including the rollback on a duplicate class target, but write only to the
 * local map, so the built-in entries are never changed.
 */
package gw.pl.util.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the xml object serializer registry
 *
 */
public class XMLObjectSerializerRegistryImpl implements IXMLObjectSerializerRegistry {

    /**
     * Static, so every instance of this class shares the same local registrations.
     */
    private static final Map<String, XMLObjectSerializer> _serializerMap =
            new HashMap<String, XMLObjectSerializer>();

    @Override
    public XMLObjectSerializer get(String strTypeKey) {
        // Local entries shadow static ones with the same key, e.g. a local "java.lang.String"
        // entry wins over the built-in XMLString.
        if (_serializerMap.containsKey(strTypeKey)) {
            return _serializerMap.get(strTypeKey);
        } else {
            return XMLObjectSerializerRegistry.get(strTypeKey);
        }
    }

    public boolean register(Class cls) {
        try {
            return register((String) cls.getField("XSI_TYPE").get(null), cls);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean register(String strType, Class cls) {
        return register(strType, new XMLObjectSerializer(cls));
    }

    public boolean register(String strType, XMLObjectSerializer objSerializer) {
        if (objSerializer == null)
            return false;
        // The duplicate check sees only the local map, so a key that already exists in the static
        // registry can still be registered here, and it then shadows the static entry.
        if (_serializerMap.containsKey(strType)) {
            XMLObjectSerializer existingSerializer = _serializerMap.get(strType);
            if (existingSerializer._class != objSerializer._class) {
                throw new RuntimeException("A serializer is already registered for " + strType + " by class " + (existingSerializer._class != null ? existingSerializer._class.getName() : existingSerializer._strClassName));
            }
            return false;
        }
        _serializerMap.put(strType, objSerializer);
        return true;
    }

    public boolean register(Class cls, String strClassTarget) {
        try {
            return register((String) cls.getField("XSI_TYPE").get(null), cls, strClassTarget);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean register(String strType, Class cls, String strClassTarget) {
        return register(strType, new XMLObjectSerializer(cls), strClassTarget);
    }

    public boolean register(String strType, XMLObjectSerializer objSerializer, String strClassTarget) {
        if (objSerializer == null) {
            // The alias lookup also uses only the local map, so a type known only to the static
            // registry makes this return false.
            objSerializer = _serializerMap.get(strType);
            if (objSerializer == null) {
                System.err.println("register(): Failed! " + strClassTarget);
                return false;
            }
            _serializerMap.put(strClassTarget, objSerializer);
            return true;
        }

        if (register(strType, objSerializer)) {
            if (_serializerMap.containsKey(strClassTarget)) {
                System.err.println("register(): Duplicate class target! " + strClassTarget);
                _serializerMap.remove(strType);
                return false;
            }
            _serializerMap.put(strClassTarget, objSerializer);
            return true;
        }

        return false;
    }
}
