/*
 * Draws one string in a font scaled by scale and shifted down by raise times the font ascent.
 * attach copies text, scale and raise from a prototype TextBox, and copyFrom then builds fonts
 * from the scaled size, so scale must be set before copyFrom runs.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;

public class TextBox extends Element {

	double raise = 0.05;

	double scale = 1.0;

	public TextBox() {

	}

	@Override
	public void attach(Object b) {
		TextBox tb = (TextBox) b;
		setRaise(tb.getRaise());
		setScale(tb.getScale());
		setText(tb.getText());
	}

	public TextBox(String text, double scale, double raise) {
		this.text = text;
		this.raise = raise;
		this.scale = scale;
	}

	public double getRaise() {
		return raise;
	}

	public void setRaise(double raise) {
		this.raise = raise;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public double getAscent2() {
		return ascent;
	}

	@Override
	public double getDescent2() {
		return descent;
	}

	Font font;

	@Override
	public void copyFrom(LayoutState ls) {
		Font f = ls.baseFont;
		graphics = ls.graphics;

		// Three sizes derive from the parent's base: base times scale, 75% of that, and 75% again.
		// A base of 20 at scale 1.0 gives 20, 15 and 11, and the graphics font is left on the base
		// font.
		baseFont = new Font(ls.baseFont.getName(), f.getStyle(), (int) (f.getSize()
				* scale));

		graphics.setFont(baseFont);
		baseMetrics = graphics.getFontMetrics();

		normalFont = new Font(baseFont.getName(), baseFont.getStyle(),
				(int) (baseFont.getSize() * 0.75));

		graphics.setFont(normalFont);
		normalMetrics = graphics.getFontMetrics();

		smallFont = new Font(normalFont.getName(), normalFont.getStyle(),
				(int) (normalFont.getSize() * 0.75));
		graphics.setFont(smallFont);

		smallMetrics = graphics.getFontMetrics();

		graphics.setFont(baseFont);

	}

	@Override
	public void paint(double xOffset, double yOffset, Graphics2D g,
			TextElement parent, boolean alignCursor) {
		Font f = g.getFont();
		prepare(g, xOffset, yOffset);
		g.setFont(fontFor(x, y));
		g.drawString(text,
				(int) (xOffset + offsetX),
				(int) (yOffset + offsetY + raise
						* metricsFor(x, y).getAscent()));

		g.setFont(f);
	}

	@Override
	public void reset() {
		width = metricsFor(x, y).stringWidth(text);
		// AWT y grows downward, so raise 0.05 moves the baseline down by 5% of the ascent; ascent
		// shrinks and descent grows by that same amount.
		ascent = metricsFor(x, y).getAscent() - raise
		* metricsFor(x,y).getAscent();
		descent = metricsFor(x, y).getDescent() + raise
		* metricsFor(x,y).getAscent();
	}
}
