/*
 * Lays out a large operator with optional limits above and below it, in fonts scaled up from the
 * layout's base font. copyFrom builds the font ladder, and reset sizes the operator glyph with a
 * trimmed ascent and descent. layoutIn stacks the operator and up to two limit boxes in a column,
 * centers each on the widest of them, then advances the layout cursor.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class OperatorBox extends Element implements Layoutable {


  double baselineShift = 0.05;
  
  Font labelFont;

  @Override
  public double getAscent2() {
    return ascent;
  }

  @Override
  public double getDescent2() {
    return descent;
  }

  @Override
  public void attach(Object text) {
    setText((String)text);
  }

  @Override
  public void copyFrom(LayoutState s) {
    Font f = s.baseFont;
    graphics = s.graphics;
    // Font sizes step down from 1.5 times the layout font by a factor of 0.75 each, truncated to
    // int: a 12-point layout font gives 18, 13, 9 and 6.
    baseFont = new Font(s.baseFont.getName(), f.getStyle(), (int) (f.getSize() * 1.5));
    graphics.setFont(baseFont);
    baseMetrics = graphics.getFontMetrics();

    normalFont = new Font(baseFont.getName(), baseFont.getStyle(), (int) (baseFont.getSize() * 0.75));
    graphics.setFont(normalFont);
    normalMetrics = graphics.getFontMetrics();

    smallFont = new Font(normalFont.getName(), normalFont.getStyle(), (int) (normalFont.getSize() * 0.75));
    graphics.setFont(smallFont);
    smallMetrics = graphics.getFontMetrics();

    tinyFont = new Font(smallFont.getName(), smallFont.getStyle(), (int) (smallFont.getSize() * 0.75));
    graphics.setFont(tinyFont);
    tinyMetrics = graphics.getFontMetrics();

    // The base font is set back last, so the shared graphics leaves this method in the base font.
    graphics.setFont(baseFont);
  }

  @Override
  public void paint(double ox, double oy, Graphics2D g2, TextElement te, boolean electric) {
    Font oldFont = g2.getFont();

    prepare(g2, ox, oy);
    g2.setFont(fontFor(x, y));

    // Moves the baseline down by baselineShift (5%) of the font ascent, matching the shift taken
    // off in reset().
    g2.drawString(text, (int) (ox + offsetX), (int) (oy + offsetY + baselineShift * metricsFor(x, y).getAscent()));
    g2.setFont(oldFont);
  }

  @Override
  public void reset() {
    double ASCENT_FAC = 0.8;
    double DESCENT_FAC = 0.5;
    width = metricsFor(x, y).stringWidth(text);
    // The ascent is 76% of the font ascent (0.8 less 5% of that), and the descent is half the font
    // descent plus 4% of the ascent; an ascent of 20 and a descent of 5 give 15.2 and 3.3.
    ascent = metricsFor(x, y).getAscent() * ASCENT_FAC - baselineShift * metricsFor(x, y).getAscent() * ASCENT_FAC;
    descent = metricsFor(x, y).getDescent() * DESCENT_FAC + baselineShift * metricsFor(x, y).getAscent() * ASCENT_FAC;
  }

  @Override
  public boolean isGroup() {
    return true;
  }

  @Override
  public boolean keepsSpace() {
    return false;
  }

  @Override
  public void layoutIn(LayoutState s) {
    Vector<TextElement> nodes = s.boxes;
    Vector<TextElement> res = s.children;

    double ox = 0,
            oy = 0;
    double ax = 0,
            dx = 0;
    TextElement upper = null,
            lower = null;
    // The first pending box is the operator itself; the boxes at index 1 and 2, if present, are
    // the candidate limits.
    TextElement core = nodes.get(0);
    // With a nonzero x or y, the operator text is laid out as a nested formula. Its LayoutState
    // replaces the operator in the pending boxes, its width is forced to the operator text width,
    // and the limits are not handled here.
    if (x != 0 || y != 0) {
      // lay the operator out as a nested formula of its own
      LayoutState s2 = new LayoutState();

      s2.alignment = this.alignment;
      s2.copyFrom(s);
      s2.setFormula(core.text, x, y);

      s2.flushPending();

      nodes.set(0, s2);
      ((Element) core).width = metricsFor(x, y).stringWidth(text);
      s2.width = metricsFor(x, y).stringWidth(text);

      s.flushPending();
      return;
    }


    // find out who's to put up and down
    double bas = core.getAscent2();
    double baa = core.getDescent2();
    if (nodes.size() > 1) {
      // Alignment 2 picks the box placed below the operator and alignment 3 the box placed above
      // it; if indexes 1 and 2 share an alignment, index 2 wins.
      if (nodes.get(1).getAlignment() == 2) {
        upper = nodes.get(1);
      }
      if (nodes.get(1).getAlignment() == 3) {
        lower = nodes.get(1);
      }
    }
    if (nodes.size() > 2) {
      if (nodes.get(2).getAlignment() == 2) {
        upper = nodes.get(2);
      }
      if (nodes.get(2).getAlignment() == 3) {
        lower = nodes.get(2);
      }
    }

    core.setOffset(s.cursorX, s.cursorY);

    ax = core.getWidth();

    if (upper != null) {
      dx = upper.getWidth();
      // This box goes below the core, with its baseline at the core's descent plus its own ascent,
      // and its full height is added to the row descent.
      upper.setOffset(s.cursorX, s.cursorY + core.getDescent2() + upper.getAscent2());
      baa += upper.getHeight();
    }

    if (lower != null) {
      ox = lower.getWidth();
      // This box goes above the core, with its baseline at the core's ascent plus its own descent,
      // and its height is added to the row ascent.
      lower.setOffset(s.cursorX, s.cursorY - core.getAscent2() - lower.getDescent2());
      bas += lower.getHeight();
    }

    // The column width is the widest of operator and limits, and each is then centered in it; e.g.
    // a core of 10 and a limit of 30 give px 30 and shift the core right by 10.
    double px = Math.max(ax, Math.max(dx, ox));

    if (upper != null) {
      upper.setOffsetX(s.cursorX + (px - dx) / 2.0);
      res.add(upper);
    }
    if (lower != null) {
      lower.setOffsetX(s.cursorX + (px - ox) / 2.0);
      res.add(lower);
    }
    core.setOffsetX(s.cursorX + (px - ax) / 2.0);

    s.cursorX += px;
    s.ascent = Math.max(s.ascent, bas);
    s.descent = Math.max(s.descent, baa);
    // Once the pending boxes are cleared, the children list holds the placed boxes: the limits
    // first, then the operator.
    nodes.clear();

    res.add(core);
  }

  @Override
  public boolean isLaidOut() {
    // Reports itself as laid out at all times, whether or not layoutIn has run.
    return true;
  }
}
