package gw.pl.external;

/**
 * Indicates that a Java proxy implements an External Enum.
 *
 */
@Deprecated
@SuppressWarnings({"JavadocReference"})
public interface ExternalEnum {
}
