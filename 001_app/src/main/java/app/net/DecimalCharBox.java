/*
 * Renders the character whose code is the operand's text read as a decimal number. reset parses
 * the code and measures the result, and layoutChildren places this box alone at the cursor when
 * exactly one box is pending.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.math.BigInteger;
import java.util.Vector;

public class DecimalCharBox extends Symbol implements Layoutable {
  String display;

  public DecimalCharBox() {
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
    width = metricsFor(x, y).stringWidth("");
    ascent = metricsFor(x, y).getAscent();
    descent = metricsFor(x, y).getDescent();
    if (first != null) {
      String code = first.getText();
      BigInteger bi;
      try {
        bi = new BigInteger(code, 10);
        // The int is cast to char, which keeps the low 16 bits; e.g. "65" shows "A".
        display = "" + ((char) bi.intValue());
      } catch (Exception e) {
        // Text that does not parse as a decimal integer, including an empty string, shows nothing
        // and gets zero width.
        display = "";
      }
      width = metricsFor(x, y).stringWidth(display);
    }
  }

  @Override
  protected void layoutChildren(LayoutState s, Vector<TextElement> boxes) {
    if (boxes.size() == 1) {
      first = boxes.get(0);
      setOffset(s.cursorX, s.cursorY);
      reset();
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
