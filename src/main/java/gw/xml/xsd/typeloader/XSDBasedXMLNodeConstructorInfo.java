/*
 * Describes the single no-argument constructor of a generated XSD node type. Its handler builds an
 * XSDBasedXMLNode bound to the owning type and gives it the element's QName when the type has an
 * element name. It then divides its children into the grouping's nested list and applies defaults.
 * The info reports no exceptions or annotations, and it is neither static nor default.
 */
package gw.xml.xsd.typeloader;

import gw.lang.reflect.BaseFeatureInfo;
import gw.lang.reflect.IAnnotationInfo;
import gw.lang.reflect.IConstructorHandler;
import gw.lang.reflect.IConstructorInfo;
import gw.lang.reflect.IExceptionInfo;
import gw.lang.reflect.IParameterInfo;
import gw.lang.reflect.IType;

import java.util.Collections;
import java.util.List;

public class XSDBasedXMLNodeConstructorInfo extends BaseFeatureInfo implements IConstructorInfo {
  /**
   * One shared empty parameter array; the handler ignores any arguments it is given.
   */
  private static final IParameterInfo[] PARAMS = new IParameterInfo[0];
  private IConstructorHandler _handler;

  public XSDBasedXMLNodeConstructorInfo( IXmlNodeTypeFromXsd intrType ) {
    super( intrType );
    _handler = new Handler();
  }

  public List<IAnnotationInfo> getDeclaredAnnotations() {
    return Collections.emptyList();
  }

  public IXmlNodeTypeFromXsd getOwnersType() {
    return (IXmlNodeTypeFromXsd) super.getOwnersType();
  }

  /**
   * The constructed type is the owning XSD node type itself.
   */
  public IType getType() {
    return getOwnersType();
  }

  public IParameterInfo[] getParameters() {
    return PARAMS;
  }

  public IConstructorHandler getConstructor() {
    return _handler;
  }

  public List<IExceptionInfo> getExceptions() {
    return Collections.emptyList();
  }

  public boolean isDefault() {
    // Reported as not the default constructor even though it takes no parameters.
    return false;
  }

  public boolean isStatic() {
    return false;
  }

  public String getName() {
    return null;
  }

  private class Handler implements IConstructorHandler {
    public Object newInstance( Object... args ) {
      XSDBasedXMLNode node = new XSDBasedXMLNode( getOwnersType() );
      // Types without an element name leave the new node's QName unset.
      if( getOwnersType().getElementInfo().getElementName() != null ) {
        node.setQName( getOwnersType().getElementInfo().getElementName() );
      }
      // Dividing before setting defaults gives the node the nested child structure that
      // getChildren returns from then on.
      node.divideChildren();
      node.setDefaults();
      return node;
    }
  }
}
