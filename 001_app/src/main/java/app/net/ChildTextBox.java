/*
 * Shows the text of its single operand in this box's own font instead of laying the operand out.
 * reset copies the operand's text into display and sizes the box to it. layoutChildren adds only
 * this box to the children and advances the cursor by that width.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class ChildTextBox extends Symbol implements Layoutable {
  String display;

  public ChildTextBox() {
    super.text = " ";
  }

  @Override
  public void paint(double ox, double oy, Graphics2D g2, TextElement te, boolean electric) {
    Font oldFont = g2.getFont();

    prepare(g2, ox, oy);
    g2.setFont(fontFor(x, y));

    g2.drawString(display, (int) (ox + offsetX), (int) (oy + offsetY));
    g2.setFont(oldFont);
  }

  @Override
  public void reset() {
    // The width of an empty string is the width used when no operand is attached.
    width = metricsFor(x, y).stringWidth("");
    ascent = metricsFor(x, y).getAscent();
    descent = metricsFor(x, y).getDescent();
    if (first != null) {
      display = first.getText();
      width = metricsFor(x, y).stringWidth(display);
    }
  }

  @Override
  protected void layoutChildren(LayoutState s, Vector<TextElement> boxes) {
    if (boxes.size() == 1) {
      first = boxes.get(0);
      setOffset(s.cursorX, s.cursorY);
      reset();
      // Only this box is added; the operand is shown through display.
      s.children.add(this);
      s.cursorX += width;
      s.ascent = Math.max(s.ascent, ascent);
      s.descent = Math.max(s.descent, descent);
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
