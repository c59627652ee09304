/*
 * Exposes one enumeration code as a static, read-only property of the generated enum type. Reading
 * it returns the matching value from the containing type info.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IPropertyAccessor;
import gw.lang.reflect.IType;
import gw.lang.reflect.PropertyInfoBase;

import java.util.Collections;
import java.util.List;

public class XSDEnumerationStaticProperty extends PropertyInfoBase {
  private String _code;
  private IPropertyAccessor _accessor;
  private String _propertyName;

  public XSDEnumerationStaticProperty(XSDEnumerationTypeInfo container, String code) {
    super(container);
    _code = code;
    _accessor = new Accessor();
    // The property name is the normalized form of the code. The raw code is kept separately,
    // because value lookup uses the raw code.
    _propertyName = XSDTypeInfoHelper.normalizePropertyName(code);
  }

  @Override
  public XSDEnumerationTypeInfo getContainer() {
    return (XSDEnumerationTypeInfo) super.getContainer();
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable(IType whosAskin) {
    return false;
  }

  public boolean isStatic() {
    return true;
  }

  public IPropertyAccessor getAccessor() {
    return _accessor;
  }

  public String getName() {
    return _propertyName;
  }

  public IType getFeatureType() {
    // The property's type is the enum type itself, so a read yields a value of the owning enum.
    return getOwnersType();
  }

  @Override
  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  private class Accessor implements IPropertyAccessor {
    public Object getValue(Object ctx) {
      // Looks up by the raw code, not the normalized name, so the two may differ. The context is
      // ignored because the property is static.
      return getContainer().getValue(_code);
    }

    public void setValue(Object ctx, Object value) {
      // Writes are always rejected, matching isWritable returning false.
      throw new UnsupportedOperationException();
    }
  }
}
