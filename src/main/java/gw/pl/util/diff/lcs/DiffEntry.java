/*
 * Records one diff step: its DiffType, the diffable it concerns and an optional second diffable
 * from the other side.
 */
package gw.pl.util.diff.lcs;

import org.apache.commons.lang.ObjectUtils;

public class DiffEntry<D extends Diffable> {
  private DiffType _type;
  private D _value;
  private D _otherValue;

  public DiffEntry( DiffType type, D value ) {
    this(type, value, null);
  }

  public DiffEntry( DiffType type, D value, D otherValue ) {
    _type = type;
    _value = value;
    _otherValue = otherValue;
  }

  public DiffType getType() {
    return _type;
  }

  public D getDiffable() {
    return _value;
  }

  public D getOtherDiffable() {
    return _otherValue;
  }

  /**
   * _value is compared directly and must be non-null, while ObjectUtils.equals lets _otherValue be
   * null on either side.
   */
  public boolean equals( Object o ) {
    if( o instanceof DiffEntry ) {
      final DiffEntry that = ( DiffEntry ) o;
      return _type.equals( that._type ) &&
             _value.equals( that._value ) &&
              ObjectUtils.equals(_otherValue, that._otherValue);
    }
    else {
      return false;
    }
  }

  public String toString() {
    // Example: a two-argument ADD entry for "foo" prints "ADD:foo->null".
    return _type+":"+_value+"->"+_otherValue;
  }
}
