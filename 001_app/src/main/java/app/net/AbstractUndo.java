package app.net;

import de.telnetec.geometry.Undo;
import de.telnetec.ports.Viewport;

/**
 * handle some common behaviour.
 */
public abstract class AbstractUndo extends Undo {
  protected String name = "RefreshableUndo";
  protected Object target;
  protected UndoListener listener;

  public AbstractUndo(UndoListener l, Object target) {
    this.listener = l;
    this.target = target;
  }

  public UndoListener getListener() {
    return listener;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }

  /**
   * Never reset, so once released the undo stays useless.
   */
  private boolean done = false;

  /**
   * useful until the target or listener has been released.
   */
  @Override
  public boolean isUseful() {
    return !done;
  }


  /**
   * ok, the undo is running
   */
  @Override
  public boolean perform() {
    // Without a listener, perform always reports success.
    if (listener != null) return listener.execute();
    return true;
  }

  /**
   * marks this undo as obsolete when the released viewport is
   * its target or its listener.
   */
  @Override
  public void release(Viewport v2) {
    // Compares by reference, so only the very same viewport object marks the undo done.
    if (target == v2 || getListener() == v2) done = true;
  }

}
