// Stand-in for the script runtime's gw.lang.reflect.IPropertyAccessor: reads and writes a property of an object.
package gw.lang.reflect;

public interface IPropertyAccessor {
  Object getValue(Object ctx);

  void setValue(Object ctx, Object value);
}
