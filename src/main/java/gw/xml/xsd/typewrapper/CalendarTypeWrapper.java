/*
 * Reads and writes xsd:dateTime text as Calendar values through one DatatypeFactory, built once
 * when the class loads. The package-level parse and format helpers are also what DateTypeWrapper
 * uses for Date values.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * xsd:dateTime as a Calendar. Text without a time zone reads in the default zone.
 */
public class CalendarTypeWrapper extends XSDTypeWrapper {
  private static final DatatypeFactory FACTORY;
  static {
    try {
      FACTORY = DatatypeFactory.newInstance();
    }
    catch( DatatypeConfigurationException e ) {
      throw new ExceptionInInitializerError( e );
    }
  }

  public String getTypeName() {
    return "java.util.Calendar";
  }

  public IType getType() {
    return TypeSystem.get( Calendar.class );
  }

  public Object fromStorage( Object stored ) {
    return parse( stored.toString() );
  }

  public Object toStorage( Object value ) {
    return format( (Calendar) value );
  }

  static Calendar parse( String text ) {
    return FACTORY.newXMLGregorianCalendar( text.trim() ).toGregorianCalendar();
  }

  static String format( Calendar calendar ) {
    // Copies the instant and zone into a GregorianCalendar because newXMLGregorianCalendar takes
    // that type rather than Calendar. The output keeps the original zone's offset.
    GregorianCalendar gc = new GregorianCalendar( calendar.getTimeZone() );
    gc.setTimeInMillis( calendar.getTimeInMillis() );
    return FACTORY.newXMLGregorianCalendar( gc ).toXMLFormat();
  }
}
