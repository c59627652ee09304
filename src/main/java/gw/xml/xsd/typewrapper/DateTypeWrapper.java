/*
 * Converts xsd:dateTime text to and from Date by borrowing CalendarTypeWrapper's parse and format.
 * Writing first places the Date in a default-zone Calendar, so the output carries that zone's
 * offset.
 */
package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import java.util.Calendar;
import java.util.Date;

/**
 * xsd:dateTime as a Date, written in the default time zone.
 */
public class DateTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "java.util.Date";
  }

  public IType getType() {
    return TypeSystem.get( Date.class );
  }

  public Object fromStorage( Object stored ) {
    return CalendarTypeWrapper.parse( stored.toString() ).getTime();
  }

  public Object toStorage( Object value ) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime( (Date) value );
    return CalendarTypeWrapper.format( calendar );
  }
}
