/*
 * Draws its text centered above the span of its operand, with no arrow shape because buildPath
 * adds no path. The text baseline sits at the operand's top plus 40% of the font ascent.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class SmallCenteredLabelBox extends Arrow {

  @Override
  protected double getHeadRatio() {
    return 0.3;
  }

  @Override
  public void attach(Object text) {
    setText((String)text);
  }

  @Override
  protected void buildPath(GeneralPath gp, float startx, float starty, float dx, float dy, Graphics2D g2) {
    // no additional path at all

  }

  @Override
  public void paint(double ox, double oy, Graphics2D g2, TextElement te, boolean electric) {
    prepare(g2, ox, oy);

    float sx = (float) (ox + offsetX);
    float sy = (float) (oy + offsetY);
    float s2x = sx + (float) width;
    float s2y = sy - (float) first.getAscent2();
    float e1x = sx + (float) width + (float) first.getWidth();
    float e1y = sy - (float) first.getAscent2();

    Font oldFont = g2.getFont();
    g2.setFont(fontFor(x, y));

    float widt = metricsFor(x, y).stringWidth(text);
    float high = metricsFor(x, y).getAscent();

    // With 40% of the ascent the baseline sits higher than in CenteredLabelBox; e.g. an ascent of
    // 20 puts it 8 below the operand's top instead of 16.
    g2.drawString(text, (int) ((s2x + e1x) / 2.0f - widt / 2.0f), (int) (s2y + high * 0.4f));
    g2.setFont(oldFont);
  }

}
