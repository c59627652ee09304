/*
 * Wraps a non-null Class as a value object. Instances come only from of, and two are equal exactly
 * when they wrap the same class.
 */
package gw.pl.external;

import com.google.common.base.Preconditions;

/**
 * Identifies an external type by its external class.
 */
@Deprecated
public class Type<T> {

  public static <T> Type<T> of(Class<T> externalClass) {
    return new Type<T>(externalClass);
  }

  private Type(final Class<T> externalClass) {
    // A null class throws NullPointerException here, so equals and hashCode never see null.
    Preconditions.checkNotNull(externalClass);
    _externalClass = externalClass;
  }

  public Class<T> getExternalClass() {
    return _externalClass;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final Type type = (Type) o;

    if(!_externalClass.equals(type._externalClass)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Consistent with equals, which compares only the wrapped class.
    return _externalClass.hashCode();
  }

  @Override
  public String toString() {
    return "Type:" + _externalClass.getName();
  }

  private final Class<T> _externalClass;
}
