package app.net;

/**
 * a spacer with a fixed ascent.
 */
public class FixedHeightSpacerBox extends AdjustableBox {

  public FixedHeightSpacerBox(double ascent) {
    // Only the ascent is fixed here. Everything else comes from AdjustableBox.
    this.ascent = ascent;
  }
}
