package gw.internal.xml.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one implementation per XML service interface.
 */
public class XmlServices {
  /**
   * One entry per service interface; every access goes through the class-level lock of the
   * synchronized methods.
   */
  private static final Map<Class<?>, Object> _services = new HashMap<Class<?>, Object>();

  /**
   * Replaces the implementation of the service with a new instance of the named class.
   */
  public static synchronized <T> void redefineService( Class<T> service, String implClassName ) {
    try {
      // The named class needs a public constructor with no arguments.
      Object impl = Class.forName( implClassName ).newInstance();
      // cast throws ClassCastException when the class does not implement the service; the old
      // entry then stays.
      _services.put( service, service.cast( impl ) );
    }
    catch( ReflectiveOperationException e ) {
      // Reflective failures become IllegalArgumentException, with the cause kept.
      throw new IllegalArgumentException( "Cannot create " + implClassName + " for " + service.getName(), e );
    }
  }

  /**
   * @return the registered implementation, or null when none has been registered
   */
  public static synchronized <T> T getService( Class<T> service ) {
    return service.cast( _services.get( service ) );
  }
}
