/*
 * Sets a stored value on a ValueHolder when performed, and stays useful while the holder does not
 * already match that value.
 */
package app.net;

import de.telnetec.geometry.Undo;

public class ValueUndo extends Undo {
  private Object value;
  private ValueHolder target;

  public ValueUndo(ValueHolder target, Object value) {
    this.value = value;
    this.target = target;
  }

  @Override
  public boolean perform() {
    target.setValue(value);
    return true;
  }

  @Override
  public String toString() {
    return target + " ---> " + value;
  }

  @Override
  public boolean isUseful() {
    // A null target also counts as useful.
    return target == null || !target.matches(value);
  }

  /**
   * built an inverse undo, which does the same thing again, if necessary.
   */
  @Override
  public Undo inverse() {
    // The inverse wraps a copy of the holder with the value restored into it, and keeps the same
    // value.
    ValueHolder h2 = target.copy();
    h2.restoreValue(value);
    Undo inv = new ValueUndo(h2, value);
    return inv;
  }

  @Override
  public boolean sameAs(Undo c) {
    // Values are compared by reference, not with equals.
    return c instanceof ValueUndo && ((ValueUndo) c).value == value;
  }
}
