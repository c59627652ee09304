package gw.pl.external;

/**
 * Implement this interface in Java proxy classes in order to have them treated as proxies in External Integration.
 *
 */
@Deprecated
@SuppressWarnings({"JavadocReference"})
public interface ExternalProxy {
  /**
   * return the underlying internal object that this proxy represents.
   */
  Object convertToInternalObject();
}
