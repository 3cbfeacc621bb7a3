/*
 * Draws a line above one content element. layoutChildren makes that element first, places this
 * symbol at the cursor, sizes it with reset and shifts the content right by the padding width;
 * paint then strokes the path the subclass's buildPath builds between the content's left and right
 * edges.
 */
package app.net;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public abstract class Arrow extends Symbol implements Layoutable {

	
	
	/**
	 * Fraction of a space's width used as padding on each side of the content: a 10-unit space
	 * gives 1 here, or 3 where a subclass returns 0.3.
	 */
	protected double getHeadRatio () { return 0.1; }


	public Arrow () { text = " "; }
	

	@Override
	public void paint (double x0, double y0, Graphics2D g, TextElement parent, boolean expanded) {
		prepare(g, x0, y0);
		
		float a = (float) (x0+offsetX);
		float baseY = (float) (y0+offsetY);
			
		// b and a1 are the content's left and right edges, because layoutChildren placed the
		// content one padding width past this symbol; both ends sit at the content's top.
		float b= a + (float) (width);
		float y2 = baseY - (float) first.getAscent2();
	
		float a1 = a+ (float) (width) + (float) (first.getWidth());
		float y1 = baseY - (float) first.getAscent2();
	
		GeneralPath p = new GeneralPath();
		

		Stroke st = g.getStroke();
		Font f = g.getFont();
		g.setFont(fontFor(x, y));
	
		// the arrow spans the content, above it
		buildPath(p, b, y2, a1, y1, g);	
		
		// Line thickness is 7% of the font ascent, e.g. 1.4 for an ascent of 20.
		g.setStroke(new BasicStroke((float) (metricsFor(x, y).getAscent()*0.07), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND ));
		g.draw(p);
		
		g.setStroke(st);
		g.setFont(f);
	}
	
	protected abstract void buildPath (GeneralPath path, float a, float y1, float b, float y2, Graphics2D g);

	
	@Override
	public void reset () {
		width = metricsFor(x, y).stringWidth(" ") * getHeadRatio();
		ascent = metricsFor(x, y).getAscent();
		descent = metricsFor(x, y).getDescent(); 
		if (first != null) {
			double depth = metricsFor(x, y).getAscent();
			// Raising the ascent by 15% of the font ascent leaves room for the line above the
			// content.
			ascent = first.getAscent2()+depth*0.15;
			descent = first.getDescent2();
		}
	}
	

	@Override
	protected void layoutChildren (LayoutState layout, Vector<TextElement> elements) {
		if (elements.size() == 1) {
				
			first = elements.get(0);
			setOffset(layout.cursorX, layout.cursorY);
			reset();
			first.setOffset(layout.cursorX+width, layout.cursorY);
			
			layout.children.add(this);
			layout.children.add(first);
			// Padding counts on both sides, so width 3 and content 40 advance the cursor by 46.
			layout.cursorX +=2*width+first.getWidth();
			
			layout.ascent = Math.max(layout.ascent, ascent);
			layout.descent = Math.max(layout.descent, descent);
			layout.boxes.clear();
			laidOut = true;
		}
	}


@Override
public boolean isGroup () { return true; }


@Override
public boolean keepsSpace () { return false; }

}
