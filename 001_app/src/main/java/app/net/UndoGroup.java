/*
 * Holds a sequence of undo steps that serves both as one compound undo and as a stack. perform
 * pops and runs every step from last to first, then calls the listener. undoInto pops steps until
 * one performs and pushes that step's inverse onto another group, which is how an undo stack and a
 * redo stack trade steps. inverse builds a new group of inverted steps in reversed order, and
 * release drops steps that stop being useful.
 */
package app.net;

import de.telnetec.geometry.Undo;
import de.telnetec.ports.Viewport;

import java.util.Vector;

/**
 * an undo group simply combines a bunch of undos.<br>
 * they are executed in reversed order.
 */
public class UndoGroup extends Undo {
  // the undos we cover
  private Vector steps = new Vector();
  private UndoListener listener;

  private String name;

  public Undo peekLast() {
    // Returns null when the group is empty.
    if (steps.isEmpty()) return null;
    return (Undo) steps.lastElement();
  }

  public UndoGroup() {
    this("List");
  }
  
  public UndoGroup(String name) {
    this.name = name;
  }
  
  public UndoGroup(String name,UndoListener listener) {
	  this(name);
	  this.listener=listener;
  }

  public void clear() {
    steps.removeAllElements();
  }

  public boolean isEmpty() {
    return steps.isEmpty();
  }

  public boolean undoInto(UndoGroup g2) {
    while (!steps.isEmpty()) {
      Undo u0 = (Undo) steps.lastElement();
      // The inverse is taken before the step runs, and the inverse is what goes onto the other
      // group.
      Undo u2 = u0.inverse();
      steps.removeElement(u0);
      // A step that fails to perform is discarded and the next one down is tried; false means the
      // group ran out of steps.
      if (u0.perform()) {
        log.debug("success in undoing " + u0);
        g2.steps.addElement(u2);
        u2.fireEvent();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean perform() {
    // Each pass removes the current last step, so the loop runs every step newest first and leaves
    // the group empty.
    for (int i = steps.size() - 1; i > -1; i--) {
      Undo u0 = (Undo) steps.lastElement();
      steps.removeElement(u0);
      u0.perform();
    }
    if (listener!=null) listener.execute();
    return true;
  }

  /**
   * is this undo useful? there has to be at least one inside.
   */
  @Override
  public boolean isUseful() {
    // An empty group is never useful, so addStep refuses it.
    return super.isUseful() && !steps.isEmpty();
  }

  public boolean addStep(Undo e) {
    // Null and useless steps are rejected with false, and the group is left unchanged.
    if (e == null || !e.isUseful()) return false;
    steps.addElement(e);
    return true;
  }

  @Override
  public Undo inverse() {
	UndoGroup g2=new UndoGroup(name);
    // Iterating backwards puts the inverted steps in reversed order; steps whose inverse is null
    // are left out.
    for (int i = steps.size() - 1; i > -1; i--) {
      Undo o = (Undo) steps.elementAt(i);
      Undo o2 = o.inverse();
      if (o2 != null) g2.steps.addElement(o2);
    }
    g2.listener=listener;
    return g2;
  }

  /**
   * are the two groups made of matching steps in the same order
   */
  @Override
  public boolean sameAs(Undo c) {
    UndoGroup g2;
    if (!(c instanceof UndoGroup)) return false;
    g2 = (UndoGroup) c;
    Vector v = g2.steps;
    int ii;
    if ((ii = v.size()) != steps.size()) return false;
    for (int i = 0; i < ii; i++) {
      // Steps are compared pairwise by position, so the same steps in a different order do not
      // match.
      if (!((Undo) steps.elementAt(i)).sameAs((Undo) v.elementAt(i))) return false;
    }
    return true;
  }

  @Override
  public void release(Viewport v2) {
    for (int i = 0; i < steps.size(); i++) {
      Undo step = (Undo) steps.elementAt(i);
      step.release(v2);
      if (!step.isUseful()) {
        steps.removeElement(step);
        // Stepping the index back after a removal revisits the slot that the following step has
        // shifted into.
        i--;
      }
    }
  }

  @Override
  public void fireEvent() {
    for (int i = 0; i < steps.size(); i++)
      ((Undo) steps.elementAt(i)).fireEvent();
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append(name);
    b.append("=<");
    for (int i = 0; i < steps.size(); i++) {
      if (i != 0) b.append(",");
      // The output has the form name=<step,step,...>.
      b.append(steps.elementAt(i));
    }
    b.append(">");
    return b.toString();
  }

}
