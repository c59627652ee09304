package gw.pl.util;

import gw.util.Base64Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Format: [local machine address] + [random data] + [count]
 * Unique within each JVM (essentially the counter)
 */

public class GUIDGenerator {

  /**
   * Wraps after Integer.MAX_VALUE calls. Reads and increments happen only under _lock.
   */
  private static int _counter = 0;
  private static final Random _random = new Random();
  private static InetAddress _localAddress;

  private static final Object _lock = new Object();
  static {
    try{
      // If lookup fails, the loopback address is used. If that also fails, _localAddress stays
      // null and GUID calls throw NullPointerException.
      _localAddress = InetAddress.getLocalHost();
    }catch(UnknownHostException e){
      e.printStackTrace();
      try{
        _localAddress = InetAddress.getByAddress(new byte[]{127,0,0,1});
      }catch(UnknownHostException x){
        x.printStackTrace();
      }
    }
  }
  
  @Deprecated
  public static String newGUID() {
    synchronized(_lock) {
      byte[] address = _localAddress.getAddress();

      // room for one random integer and the counter after the address
      byte[] guid = new byte[address.length + 8];
      int currentPos = 0;
      // copy the local ip address into the front of the buffer.  This is simply convenient.
      System.arraycopy(address, currentPos, guid, 0, address.length);
      currentPos += address.length;

      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_counter++, guid, currentPos);

      // use gw.util.Base64Util to encode this.  It encodes into ascii, so we can be sure to
      // get something that works as a file or database filename.
      String base64 = Base64Util.encode(guid);

      // base64 returns some chars that are naughty on the fs. (/, +, =).
      // replace them.
      base64 = base64.replace('/', '_');
      base64 = base64.replace('+', '-');
      base64 = base64.replace('=', '.');
      return base64;
    }
  }

  /**
   * Format: [local machine address] + [random data] + [count]
   * Unique within each JVM (essentially the counter)
   */
  public static String generateGUID () {
    synchronized (_lock) {
      byte[] address = _localAddress.getAddress();

      // room for eight random integers and the counter after the address
      byte[] guid = new byte[address.length + 9 * 4];
      int currentPos = 0;
      // copy the local ip address into the front of the buffer.  This is simply convenient.
      System.arraycopy(address, currentPos, guid, 0, address.length);
      currentPos += address.length;

      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;

      // make some random data here.
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;
      intToDWord(_random.nextInt(), guid, currentPos);
      currentPos += 4;

      intToDWord(_counter++, guid, currentPos);

      // use gw.util.Base64Util to encode this.  It encodes into ascii, so we can be sure to
      // get something that works as a file or database filename.
      String base64 = Base64Util.encode(guid);

      // base64 returns some chars that are naughty on the fs. (/, +, =).
      // replace them.
      base64 = base64.replace('/', '_');
      base64 = base64.replace('+', '-');
      base64 = base64.replace('=', '.');
      return base64;
    }
  }

  /**
   * Writes i big-endian into dest[startPos..startPos+3]. Example: 0x01020304 becomes the bytes
   * 1,2,3,4.
   */
  private static void intToDWord(int i, byte[] dest, int startPos) {
    dest[startPos++] = (byte)((i>>>24) & 0xff);
    dest[startPos++] = (byte)((i>>16) & 0xff);
    dest[startPos++] = (byte)((i>>8) & 0xff);
    dest[startPos] = (byte)(i & 0xff);
  }
}
