/*
 * Looks up built-in XSD wrappers by QName and checks that they convert lexical strings to Java
 * values and back, including special floats, binary encodings and date forms. It also checks that
 * out-of-range or malformed values raise IllegalArgumentException when read or written.
 */
package gw.xml.xsd.typewrapper;

import gw.xml.xsd.typeloader.XSDBuiltInTypeFactory;
import gw.xml.xsd.types.XSDDate;
import gw.xml.xsd.types.XSDDateTime;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class XSDTypeWrapperTest {

  private static XSDTypeWrapper wrapper( String xsdType ) {
    return XSDBuiltInTypeFactory.getXSDTypeWrapperForQName( new QName( XMLConstants.W3C_XML_SCHEMA_NS_URI, xsdType ) );
  }

  @Test
  public void builtInLexicalValuesConvertToJavaAndBack() {
    // Surrounding spaces and a leading plus are accepted, giving Integer 42.
    assertEquals( 42, wrapper( "int" ).fromStorage( " +42 " ) );
    assertEquals( "-7", wrapper( "int" ).toStorage( -7 ) );
    assertEquals( "int", XSDBuiltInTypeFactory.getXSDTypeForIType( "java.lang.Integer" ) );
    assertEquals( Boolean.TRUE, wrapper( "boolean" ).fromStorage( "1" ) );
    assertEquals( "false", wrapper( "boolean" ).toStorage( Boolean.FALSE ) );
    assertEquals( new BigDecimal( "-12.50" ), wrapper( "decimal" ).fromStorage( "-12.50" ) );
    // 1E+3 is written in plain notation as 1000, without an exponent.
    assertEquals( "1000", wrapper( "decimal" ).toStorage( new BigDecimal( "1E+3" ) ) );
    assertEquals( Double.NEGATIVE_INFINITY, wrapper( "double" ).fromStorage( "-INF" ) );
    assertEquals( "INF", wrapper( "double" ).toStorage( Double.POSITIVE_INFINITY ) );
    // unsignedByte reaches 255, past Java's byte range of -128 to 127, so it reads as a Short.
    assertEquals( (short) 255, wrapper( "unsignedByte" ).fromStorage( "255" ) );

    Object dateTime = wrapper( "dateTime" ).fromStorage( "2024-02-29T13:45:00.5Z" );
    assertEquals( XSDDateTime.class, dateTime.getClass() );
    // The fractional second and the Z zone survive the round trip as given.
    assertEquals( "2024-02-29T13:45:00.5Z", wrapper( "dateTime" ).toStorage( dateTime ) );
    Object date = wrapper( "date" ).fromStorage( "2024-02-29+01:00" );
    assertEquals( XSDDate.class, date.getClass() );
    assertEquals( "2024-02-29+01:00", date.toString() );
    assertEquals( "P1Y2M3DT4H5M6.7S", wrapper( "duration" ).fromStorage( "P1Y2M3DT4H5M6.7S" ).toString() );

    XSDTypeWrapper javaDate = XSDBuiltInTypeFactory.getXSDTypeWrapperForQName( new QName( "http://elnovio.com/xsd", "java.util.Date" ) );
    Date instant = (Date) javaDate.fromStorage( "2024-02-29T13:45:00+01:00" );
    // The +01:00 offset is applied, so the millisecond count is that of 12:45 UTC.
    assertEquals( 1709210700000L, instant.getTime() );
    assertEquals( instant, javaDate.fromStorage( javaDate.toStorage( instant ) ) );

    byte[] bytes = { 0, 1, 2, -1 };
    assertArrayEquals( bytes, (byte[]) wrapper( "base64Binary" ).fromStorage( "AAEC/w==" ) );
    assertEquals( "AAEC/w==", wrapper( "base64Binary" ).toStorage( bytes ) );
    assertArrayEquals( bytes, (byte[]) wrapper( "hexBinary" ).fromStorage( "000102ff" ) );
    // Hex is read in lower case but written in upper case, and the -1 byte becomes FF.
    assertEquals( "000102FF", wrapper( "hexBinary" ).toStorage( bytes ) );
    assertEquals( new QName( "urn:a", "b" ), wrapper( "QName" ).fromStorage( "{urn:a}b" ) );
  }

  @Test
  public void valuesOutsideTheirTypeAreRejected() {
    // Each case lies just outside its type: 256 and -1 for unsignedByte, 128 over byte's 127, and
    // 0 for a strictly positive type. The rest are 2^64 one past unsignedLong, yes as a
    // non-boolean literal, an odd hex digit count, a time part in a date, and day 30 in February.
    String[][] cases = {
      { "unsignedByte", "256" }, { "unsignedByte", "-1" }, { "byte", "128" }, { "positiveInteger", "0" },
      { "unsignedLong", "18446744073709551616" }, { "boolean", "yes" }, { "hexBinary", "ABC" },
      { "date", "2024-02-29T13:45:00" }, { "dateTime", "2024-02-30T00:00:00" }
    };
    for( String[] c : cases ) {
      try {
        wrapper( c[0] ).fromStorage( c[1] );
        fail( c[0] + " accepted " + c[1] );
      }
      catch( IllegalArgumentException e ) {
        // expected
      }
    }
    try {
      // 65536 is one past unsignedShort's maximum of 65535, so it is rejected when written.
      wrapper( "unsignedShort" ).toStorage( 65536 );
      fail( "unsignedShort wrote 65536" );
    }
    catch( IllegalArgumentException e ) {
      // expected
    }
  }
}
