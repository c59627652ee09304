/*
 * Presents one XSD attribute as a Gosu property on an XSD node type, reported as always readable
 * and writable. Reading takes the raw object from the node's attribute map, falls back to the type
 * info's attribute defaults when it is absent, and converts it from storage form through the
 * attribute's type wrapper. Writing converts to storage form and goes through the node's
 * setAttributeValueObject.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.PropertyInfoBase;
import gw.xml.xsd.info.XSDAttributeInfo;

import java.util.Collections;
import java.util.List;

public class XSDAttributePropertyInfo extends PropertyInfoBase {
  private IPropertyAccessor _accessor;
  private XSDAttributeInfo _field;

  public XSDAttributePropertyInfo( XSDAttributeInfo field, XMLNodeIntrinsicTypeInfoFromXSD typeInfo ) {
    super( typeInfo );
    _accessor = new XSDAttributePropertyAccessor();
    _field = field;
  }

  public boolean isReadable() {
    return true;
  }
  public boolean isWritable( IType whosAskin ) {
    return true;
  }
  public String getName() {
    return _field.getPropertyName();
  }
  public IPropertyAccessor getAccessor() {
    return _accessor;
  }
  public IType getFeatureType() {
    return _field.getTypeWrapper().getType();
  }
  /**
   * Null passes through unconverted, so the type wrapper never receives a missing value.
   */
  private Object convertFromStorage( Object value ) {
    if( value == null ) {
      return null;
    }
    return _field.getTypeWrapper().fromStorage( value );
  }
  private Object convertToStorage( Object value ) {
    if( value == null ) {
      return null;
    }
    return _field.getTypeWrapper().toStorage( value );
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class XSDAttributePropertyAccessor implements IPropertyAccessor {
    public Object getValue( Object ctx ) {
      XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
      Object attributeValue;
      // Reads the stored object through the delegate map, keyed by the attribute name, not the
      // property name.
      attributeValue = node.getAttributesInternal().getDelegate().get( _field.getName() );
      if( attributeValue == null ) {
        // Only reached when the attribute is unset; the default is looked up on the node's own
        // type info under the same attribute name, and null remains null.
        attributeValue = node.getType().getTypeInfo().getAttributeDefaults().get( _field.getName() );
      }

      return convertFromStorage( attributeValue );
    }
    public void setValue( Object ctx, Object value ) {
      XSDBasedXMLNode node = (XSDBasedXMLNode) ctx;
      // A null value reaches setAttributeValueObject unchanged, which removes the attribute
      // instead of storing anything.
      node.setAttributeValueObject( _field.getName(), convertToStorage( value ) );
    }
  }
}
