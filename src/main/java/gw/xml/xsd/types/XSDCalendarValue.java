package gw.xml.xsd.types;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * A date or time value of one XSD kind, read from and written to its lexical form.
 */
abstract class XSDCalendarValue {
  /**
   * One factory serves every calendar value and XSDDuration; failing to get it fails class
   * initialization.
   */
  static final DatatypeFactory FACTORY;
  static {
    try {
      FACTORY = DatatypeFactory.newInstance();
    }
    catch( DatatypeConfigurationException e ) {
      throw new ExceptionInInitializerError( e );
    }
  }

  private final XMLGregorianCalendar _value;

  /**
   * @param kind one of the DatatypeConstants QNames; text of another kind is rejected
   */
  XSDCalendarValue( String lexical, QName kind ) {
    // Surrounding whitespace is allowed and dropped.
    _value = FACTORY.newXMLGregorianCalendar( lexical.trim() );
    // "2024-02-29" parses as a DATE, so XSDDateTime rejects it.
    if( !kind.equals( _value.getXMLSchemaType() ) ) {
      throw new IllegalArgumentException( "Not an xsd:" + kind.getLocalPart() + ": " + lexical );
    }
  }

  public String toString() {
    // Written in the factory's XML format, which can differ from the text read.
    return _value.toXMLFormat();
  }
}
