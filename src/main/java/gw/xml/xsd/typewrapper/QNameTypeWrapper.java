package gw.xml.xsd.typewrapper;

import gw.lang.reflect.IType;
import gw.lang.reflect.TypeSystem;

import javax.xml.namespace.QName;

/**
 * xsd:QName. The node stores the QName itself (its prefix is resolved when parsing ends); text
 * that was never resolved, such as a declared default, reads as "{namespace}local" or "local".
 */
public class QNameTypeWrapper extends XSDTypeWrapper {

  public String getTypeName() {
    return "javax.xml.namespace.QName";
  }

  public IType getType() {
    return TypeSystem.get( QName.class );
  }

  public Object fromStorage( Object stored ) {
    // A QName that was resolved during parsing is returned as is. Only unresolved text is parsed
    // here.
    return stored instanceof QName ? stored : QName.valueOf( stored.toString().trim() );
  }

  public Object toStorage( Object value ) {
    // The QName itself is stored, so writing passes it through.
    return value;
  }
}
