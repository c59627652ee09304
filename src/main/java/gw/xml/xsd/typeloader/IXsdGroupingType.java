package gw.xml.xsd.typeloader;

import gw.lang.reflect.IType;
import gw.xml.xsd.info.XSDGroupingInfo;

/**
 * The type of a nested grouping, whose instances are NestedList.
 */
public interface IXsdGroupingType extends IType {
  /**
   * The grouping whose children give this type's properties and constructor.
   */
  XSDGroupingInfo getGrouping();
}
