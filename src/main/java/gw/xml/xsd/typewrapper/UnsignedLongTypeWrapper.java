package gw.xml.xsd.typewrapper;

/**
 * xsd:unsignedLong: 0 to 18446744073709551615, as a BigInteger.
 */
public class UnsignedLongTypeWrapper extends BigIntegerTypeWrapper {

  public UnsignedLongTypeWrapper() {
    // The maximum is 2^64 - 1, which is beyond Long.MAX_VALUE, so BigInteger bounds are used.
    super( "0", "18446744073709551615" );
  }
}
