/*
 * Lays out a single operand after a small gap and draws a horizontal bar under it. layoutChildren
 * takes the one pending box as the operand, calls reset to size the gap and widen the descent,
 * then advances the layout cursor past both. paint then strokes the bar at the operand's descent
 * level, across the operand's width.
 */
package app.net;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public class BarBox extends Symbol implements Layoutable {

  public BarBox() {
    super.text = " ";
  }

  protected double getGapFactor() {
    // The gap is 10% of the width of a space in the current font.
    return 0.1;
  }

  @Override
  public void paint(double ox, double oy, Graphics2D g2, TextElement te, boolean electric) {
    prepare(g2, ox, oy);

    GeneralPath gp = new GeneralPath();

    float sx = (float) (ox + offsetX);
    float sy = (float) (oy + offsetY);
    float s2x = sx + (float) width;
    float s2y = sy + (float) first.getDescent2();
    float e1x = sx + (float) width + (float) first.getWidth();
    float e1y = sy + (float) first.getDescent2();

    gp.moveTo(s2x, s2y);
    gp.lineTo(e1x, e1y);


    Font oldFont = g2.getFont();
    g2.setFont(fontFor(x, y));

    Stroke oldS = g2.getStroke();
    // The bar is 7% of the font ascent thick, e.g. 1.4 for an ascent of 20.
    g2.setStroke(new BasicStroke((float) (metricsFor(x, y).getAscent() * 0.07), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
    g2.draw(gp);
    g2.setStroke(oldS);
    g2.setFont(oldFont);
  }

  public void setOperand(LayoutState first) {
    this.first = first;
  }

  @Override
  public void reset() {
    width = metricsFor(x, y).stringWidth(" ") * getGapFactor();
    ascent = metricsFor(x, y).getAscent();
    descent = metricsFor(x, y).getDescent();
    if (first != null) {
      double DESCENT_FAC = 0.15;
      double fontAscent = metricsFor(x, y).getAscent();
      ascent = first.getAscent2();
      // An extra 15% of the font ascent below the operand leaves room for the bar, e.g. an ascent
      // of 20 adds 3 to the descent.
      descent = first.getDescent2() + fontAscent * DESCENT_FAC;
    }
  }

  @Override
  protected void layoutChildren(LayoutState s, Vector<TextElement> boxes) {
    // Runs only when exactly one box is pending; otherwise nothing is placed and laidOut stays as
    // it was.
    if (boxes.size() == 1) {
      first = boxes.get(0);
      setOffset(s.cursorX, s.cursorY);
      reset();
      // now layout the children
      first.setOffset(s.cursorX + width, s.cursorY);
      s.children.add(this);
      s.children.add(first);
      s.cursorX = s.cursorX + width + first.getWidth();
      s.ascent = Math.max(s.ascent, ascent);
      s.descent = Math.max(s.descent, descent);
      // Emptying s.boxes marks the operand as consumed by this box.
      s.boxes.clear();
      laidOut = true;
    }
  }

  @Override
  public boolean isGroup() {
    return true;
  }

  @Override
  public boolean keepsSpace() {
    return false;
  }
}
