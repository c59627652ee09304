package gw.pl.util;

/**
 * Byte order marks.
 */
public enum BOM {
  UTF_8(0xEF, 0xBB, 0xBF);

  private final byte[] _bytes;

  BOM(int... bytes) {
    _bytes = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      // The narrowing cast keeps the low eight bits, so 0xEF becomes the byte -17.
      _bytes[i] = (byte) bytes[i];
    }
  }

  /**
   * @return true when data starts with this mark
   */
  public boolean equals(byte[] data) {
    // Only a prefix is compared, so data longer than the mark can match.
    if (data == null || data.length < _bytes.length) {
      return false;
    }
    for (int i = 0; i < _bytes.length; i++) {
      if (data[i] != _bytes[i]) {
        return false;
      }
    }
    return true;
  }
}
