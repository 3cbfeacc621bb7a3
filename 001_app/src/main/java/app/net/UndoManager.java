package app.net;

import de.telnetec.comm.CinderellaEvent;
import de.telnetec.comm.SelectionChannel;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.SelectionUndo;
import de.telnetec.geometry.Undo;
import de.telnetec.ports.Appearance;
import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;

import java.util.ArrayList;

/**
 * Each step on undoStack and redoStack is a whole action group. appStack gathers appearance and
 * flag changes until commit.
 */
public class UndoManager {
  private UndoGroup undoStack = new UndoGroup("Undos");
  private UndoGroup redoStack = new UndoGroup("Redos");
  private Construction host;
  public ArrayList<PGElement> selection = new ArrayList<>();
  private UndoGroup appStack;

  public UndoManager(Construction c) {
    host = c;
    appStack = new UndoGroup("App", c.undoListener);
  }

  /**
   * remove all stuff accumulated around this.
   */
  public void clearAll() {
    appStack.clear();
    undoStack.clear();
    redoStack.clear();
    clearSelection();
  }

  public void recordAppearance(PGElement o, Appearance lasta, Appearance left) {
    // A change whose old and new appearance are equal is dropped by addStep.
    appStack.addStep(new AppearanceUndo(o, lasta, left));
  }

  public void recordFlags(PGElement o, boolean lasta, boolean left) {
    appStack.addStep(new FlagUndo(o, lasta, left));
  }

  /**
   * forget the accumulated selection and appearance changes
   */
  public void clearSelection() {
    selection.clear();
    appStack.clear();
  }

  /**
   * Bundles the step, a snapshot of the selection and the appearance changes into one group. An
   * empty group is not pushed.
   */
  public void commit(Undo step) {
    UndoGroup group = new UndoGroup();
    if (step != null) {
      group.addStep(step);
    }
    SelectionChannel L = host.getSelectionChannel();
    if (!selection.isEmpty()) {
      // The selection is cloned so later edits to it leave the recorded undo unchanged.
      group.addStep(new SelectionUndo(host, (ArrayList) selection.clone()));
      if (L != null) L.sendSelection(selection);
    }

    // record the stack of appearances
    if (appStack != null && group.addStep(appStack)) {
      // the group keeps these changes; later ones gather in a new stack
      appStack = new UndoGroup("App", host.undoListener);
    }
    if (!group.isEmpty()) {
      pushUndo(group);
    }
    // Always runs, even when nothing was pushed.
    clearSelection();
  }

  /**
   * try to undo. return false if this is impossible.
   */
  public boolean undo() {
    // Moves at most one group onto the redo stack. Returns false when no group could be performed.
    return undoStack.undoInto(redoStack);
  }

  public Undo peekUndo() {
    return undoStack.peekLast();
  }

  /**
   * try to redo. return false if this is impossible.
   */
  public boolean redo() {
    return redoStack.undoInto(undoStack);
  }

  /**
   * push an undo; the redo stack is cleared when it was accepted.
   */
  public void pushUndo(Undo grp) {
    // Redo history is dropped only when the step is accepted. Events fire whether or not it was
    // accepted.
    if (undoStack.addStep(grp)) {
      redoStack.clear();
    }
    if (CinderellaEvent.isActive()) {
      grp.fireEvent();
    }

  }

  public void refresh(Viewport v2) {
    // Steps that become useless after release are removed from both stacks.
    undoStack.release(v2);
    redoStack.release(v2);
  }

  public boolean canUndo() {
    return !undoStack.isEmpty();
  }

  public boolean canRedo() {
    return !redoStack.isEmpty();
  }

  public void dumpStacks() {
    System.out.println("undos = " + undoStack);
    System.out.println("redos = " + redoStack);
  }

}
