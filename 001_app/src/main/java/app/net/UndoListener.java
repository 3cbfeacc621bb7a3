package app.net;

public interface UndoListener {
  /**
   * called when an undo is performed
   */
  public boolean execute();
}
