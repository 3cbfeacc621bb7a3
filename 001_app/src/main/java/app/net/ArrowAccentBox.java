/*
 * Draws a stroked outline that dips below the baseline, rises to the top of one contained box and
 * runs across it, then places that box just right of the drawn part. layoutChildren takes the
 * single pending box as first, sizes the drawing through reset, and advances the shared
 * LayoutState cursor past both. paint builds its points from width, descent and first's ascent, so
 * first must be set, by layoutChildren or setBase, before paint runs.
 */
package app.net;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public class ArrowAccentBox extends Symbol implements Layoutable {

	public ArrowAccentBox() {
		text = " ";
	}
	
	@Override
	public void paint(double xOffset, double yOffset, Graphics2D g,
			TextElement parent, boolean alignCursor) {
		Font f = g.getFont();

		super.prepare(g, xOffset, yOffset);
		g.setFont(fontFor(x, y));

		GeneralPath p = new GeneralPath();
		GeneralPath p2 = new GeneralPath();
		
		float x1 = (float) (xOffset + offsetX);
		float y1 = (float) (yOffset + offsetY);
		// Points run left to right: a short tick from (x2,y2) up to (x3,y3), a low point (x4,y4)
		// one descent under the baseline, then the top of first's ascent at x5 and its right end
		// at x6.
		float x2 = x1 + (float) (width * 0.2);
		float y2 = y1 - (float) (first.getAscent2() * 0.3);
		float x3 = x2 + (float) (0.2 * width);
		float y3 = y2 - (float) (0.2 * width);

		float x4 = x1 + (float) (0.5 * width);
		float y4 = y1 + (float) descent;

		float x5 = x1 + (float) width;
		float y5 = y1 - (float) first.getAscent2();
		float x6 = x1 + (float) width + (float) first.getWidth();
		float y6 = y1 - (float) first.getAscent2();
		
		// Unit vectors along the tick and the rising stroke; r, 13% of width, sets how far x7 and
		// x8 sit from x3 and x4 along them. With width 12, r is 1.56 and the stroke is 0.84 wide.
		double d1x = x2-x3;
		double d1y = y2-y3;
		double len1 = Math.sqrt(d1x * d1x + d1y * d1y);
		d1x = d1x/len1;
		d1y = d1y/len1;
		
		double d2x = x5-x4;
		double d2y = y5-y4;
		double len2 = Math.sqrt(d2x * d2x + d2y * d2y);
		d2x = d2x/len2;
		d2y = d2y/len2;
		double r = 0.13*width;
		
		float x7 = (float) (x3 + r*d1x);
		float y7 = (float) (y3 + r*d1y);
		
		float x8 = (float) (x4 + r*d2x);
		float y8 = (float) (y4 + r*d2y);
		
		p.moveTo(x2,y2);
		p.lineTo(x7, y7);
		p.lineTo(x4, y4);
		
		
		p.lineTo(x5, y5);
		p.lineTo(x6, y6);
	
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke((float)(width*0.07),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.setStroke(s);
		// The filled polygon x3, x7, x4, x8 makes the downward stroke thicker than the line width
		// alone.
		p2.moveTo(x3, y3);
	
		p2.lineTo(x7, y7);
		p2.lineTo(x4, y4);
		
		p2.lineTo(x8, y8);
		
		p2.closePath();
		g.fill(p2);
		
		g.setFont(f);
	}

	public void setBase(LayoutState ls) {
		first = ls;
	}

	@Override
	public void reset() {
		// Width is three space widths; once first is present, ascent and descent become first's
		// values plus 15% of this font's own, so the line clears the content.
		width = metricsFor(x, y).stringWidth(" ")*3;
		ascent = metricsFor(x, y).getAscent();
		descent = metricsFor(x, y).getDescent();

		if (first != null) {
			double onex2 = metricsFor(x, y).getAscent();
			double onex1 = metricsFor(x, y).getDescent();
			ascent = first.getAscent2() + onex2*0.15;
			descent = first.getDescent2() + onex1*0.15;

		}
	}

	@Override
	protected void layoutChildren(LayoutState ls, Vector<TextElement> boxes) {
		// Only a single pending box is handled; any other count leaves the state unchanged and
		// nothing is laid out.
		if (boxes.size() != 1)
			return;

		first = boxes.get(0);
		
		setOffset(ls.cursorX,ls.cursorY);
		reset();
		first.setOffset(ls.cursorX+width, ls.cursorY);
		
		ls.children.add(this);
		ls.children.add(first);

		ls.cursorX += width+first.getWidth();
		ls.ascent = Math.max(ls.ascent, ascent);
		ls.descent = Math.max(ls.descent, descent);

		// Clearing boxes and setting laidOut tells flushPending that this group has consumed the
		// queue.
		ls.boxes.clear();
		laidOut = true;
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
