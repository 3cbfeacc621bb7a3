/*
 * Reverts or reapplies an element's appearance: perform sets the stored left appearance, and
 * inverse swaps left and right in place and returns the same object, so one instance alternates
 * between the two states.
 */
package app.net;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.Undo;
import de.telnetec.ports.Appearance;

/**
 * this undo will be executed by setting the left appearance
 * on the element.
 */
public class AppearanceUndo extends Undo {
  private PGElement o;
  private Appearance right;
  private Appearance left;

  /**
   * The second argument is stored as right and the third as left, which perform applies.
   */
  public AppearanceUndo(PGElement o, Appearance lasta, Appearance r) {
    this.o = o;
    this.right = lasta;
    this.left = r;
  }

  @Override
  public boolean perform() {
    o.setAppearance(left);
    return true;
  }

  @Override
  public String toString() {
    return o + ".appearance: " + left + "-->" + right;
  }

  @Override
  public boolean isUseful() {
    // A null left, or a left equal to right, marks the step as having no effect.
    return left != null && !left.equals(right);
  }


  @Override
  public Undo inverse() {
    Appearance tmp = right;
    right = left;
    left = tmp;
    return this;
  }
}
