/*
 * Describes a value slot that undo steps can test, set, restore into and copy.
 */
package app.net;

public interface ValueHolder {
  public boolean matches(Object test);

  public void setValue(Object value);

  public void restoreValue(Object old);

  public ValueHolder copy();
}
