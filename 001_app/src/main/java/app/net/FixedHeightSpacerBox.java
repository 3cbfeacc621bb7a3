package app.net;

/**
 * a spacer with a fixed ascent.
 */
public class FixedHeightSpacerBox extends SpacerBox {

  public FixedHeightSpacerBox(double ascent) {
    // Only the ascent is fixed here. Everything else comes from SpacerBox.
    this.ascent = ascent;
  }
}
