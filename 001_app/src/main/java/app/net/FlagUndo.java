package app.net;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.Undo;

/**
 * this undo will be executed by setting the right flag
 * on the element.
 */
public class FlagUndo extends Undo {
  private PGElement o;
  private boolean right;
  private boolean left;

  @Override
  public boolean perform() {
    // Applies left, as AppearanceUndo does.
    o.setFlag(left);
    return true;
  }

  public FlagUndo(PGElement o, boolean lasta, boolean r) {
    this.o = o;
    this.right = lasta;
    this.left = r;
  }

  @Override
  public boolean isUseful() {
    return right != left;
  }

  /**
   * produce an inverse undo, which does the same thing again, if necessary.
   */
  @Override
  public Undo inverse() {
    // When the flags differ, negating both is the same as swapping them. Equal flags stay
    // unchanged.
    if (isUseful()) {
      left = !left;
      right = !right;
    }
    return this;
  }
}
