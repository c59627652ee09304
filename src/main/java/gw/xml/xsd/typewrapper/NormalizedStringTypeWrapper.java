package gw.xml.xsd.typewrapper;

/**
 * normalizedString and token: tabs, carriage returns and line feeds read as spaces.
 */
public class NormalizedStringTypeWrapper extends StringTypeWrapper {

  public Object fromStorage( Object stored ) {
    // Each character is replaced one for one and nothing is collapsed or trimmed, so "a\r\nb"
    // becomes "a  b".
    return stored.toString().replaceAll( "[\t\r\n]", " " );
  }
}
