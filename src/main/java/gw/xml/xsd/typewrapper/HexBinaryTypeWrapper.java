/*
 * Decodes xsd:hexBinary text into a byte array and encodes byte arrays back. Odd-length or non-hex
 * text is rejected with IllegalArgumentException.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

/**
 * xsd:hexBinary: two hex digits per byte, written in upper case.
 */
public class HexBinaryTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "byte[]";
  }

  public IType getType() {
    return TypeSystem.get( byte[].class );
  }

  public Object fromStorage( Object stored ) {
    String text = stored.toString().trim();
    if( text.length() % 2 != 0 ) {
      throw new IllegalArgumentException( "Odd number of hex digits: " + text );
    }
    byte[] bytes = new byte[text.length() / 2];
    for( int i = 0; i < bytes.length; i++ ) {
      // Character.digit returns -1 for a non-hex character, which the check below catches; letters
      // in either case are accepted.
      int high = Character.digit( text.charAt( 2 * i ), 16 );
      int low = Character.digit( text.charAt( 2 * i + 1 ), 16 );
      if( high < 0 || low < 0 ) {
        throw new IllegalArgumentException( "Not hex digits: " + text );
      }
      bytes[i] = (byte) (high << 4 | low);
    }
    return bytes;
  }

  public Object toStorage( Object value ) {
    StringBuilder sb = new StringBuilder();
    for( byte b : (byte[]) value ) {
      // Masking with 0xFF turns a negative byte such as -1 into 255, so the output is "FF" rather
      // than a sign-extended value.
      sb.append( String.format( "%02X", b & 0xFF ) );
    }
    return sb.toString();
  }
}
