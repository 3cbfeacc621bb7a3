/*
 * Draws a string in its own font and, during layout, either re-lays its text into a nested layout
 * or stacks optional elements above and below its first box. reset measures the text and trims
 * ascent and descent to fixed fractions of the font's, shifted by baselineShift; paint draws at
 * the same shifted baseline. layoutIn reads the layout's pending boxes, treats the first as the
 * content and moves what it places into the layout's children.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class Text extends Element implements Layoutable {
	
	double baselineShift = 0;
	Font font;
	
	
	@Override
	public double getAscent2 () { return ascent; }
	@Override
	public double getDescent2 () { return descent; }
	
	@Override
	public void attach (Object ob) { setText((String) ob); }
	
	@Override
	public void paint (double x0, double y0, Graphics2D g, TextElement parent, boolean expanded) {  
		Font f = g.getFont();
		prepare(g, x0, y0);
		g.setFont(fontFor(x, y));
		// Coordinates are truncated to int, and the baseline moves down by baselineShift times the
		// font ascent, matching reset.
		g.drawString(text, (int) (x0+ offsetX), (int) (y0+offsetY + baselineShift*metricsFor(x, y).getAscent()));
		g.setFont(f);
	}
	
	@Override
	public void reset () { 
		// With ascent 10, descent 4 and baselineShift 0.2, ascent becomes 8 - 1.6 = 6.4 and
		// descent 2 + 1.6 = 3.6; the shift moves height from above the baseline to below it.
		double ratio = 0.80, inverse_ratio = 0.50;
		width = metricsFor(x, y).stringWidth(text);
		ascent = metricsFor(x, y).getAscent()*ratio - baselineShift*metricsFor(x, y).getAscent()*ratio;
		descent = metricsFor(x, y).getDescent()*inverse_ratio + baselineShift*metricsFor(x, y).getAscent()*ratio;
	}
	
	
	// layout
	@Override
	public boolean isGroup () { return true; }
	
	@Override
	public void layoutIn (LayoutState layout) {
		Vector<TextElement> children = layout.boxes;
		
		Vector<TextElement> v = layout.children;
		double bottomWidth = 0, topWidth = 0;
		TextElement topElement = null, bottomElement = null;
		
		// The pending boxes must not be empty, or get(0) throws.
		TextElement content = children.get(0);
		
		// Taken when x and y are not both zero.
		if (!(x==0&&y==0)) {
			// the content gets a layout of its own
			LayoutState contentLayout = new LayoutState();
			// The nested layout copies alignment and this layout's settings before setFormula and
			// flushPending lay out the content text.
			contentLayout.alignment = alignment;
			contentLayout.copyFrom(layout);
			contentLayout.setFormula(content.text, x, y);
			contentLayout.flushPending();
		
			children.set(0, contentLayout);
			
			// need to update the width
			((Element) content).width = metricsFor(x, y).stringWidth(text);
			contentLayout.width = metricsFor(x, y).stringWidth(text);
			
			layout.flushPending();
		} else {
			double aboveAscent = content.getAscent2();
			double belowDescent = content.getDescent2();
			
			// the content may be followed by a subscript (2) and a superscript (3)
			if (children.size() > 1)  { if (children.get(1).getAlignment() == 2) bottomElement = children.get(1); }
			if (children.size() > 1)  { if (children.get(1).getAlignment() == 3) topElement = children.get(1); }
			// Position 2 is checked after position 1, so if both boxes share an alignment the
			// later one wins.
			if (children.size() > 2)  { if (children.get(2).getAlignment() == 2) bottomElement = children.get(2); }
			if (children.size() > 2)  { if (children.get(2).getAlignment() == 3) topElement = children.get(2); }
			
	
			content.setOffset(layout.cursorX, layout.cursorY);
			double contentWidth = content.getWidth();
			
			if (bottomElement!=null) {
				bottomWidth = bottomElement.getWidth();
				// The bottom element hangs below the content's descent and the top element sits
				// above its ascent, and each adds its full height to the stack.
				bottomElement.setOffset(layout.cursorX, layout.cursorY+content.getDescent2()+bottomElement.getAscent2());
				belowDescent += bottomElement.getHeight();
			}
			if (topElement!=null)  {
				topWidth = topElement.getWidth();
				topElement.setOffset(layout.cursorX, layout.cursorY-content.getAscent2()-topElement.getDescent2());
				aboveAscent += topElement.getHeight();
			}
			
			double maxWidth = Math.max(contentWidth, Math.max(bottomWidth, topWidth));
			
			// center everything on the widest element
			if (bottomElement != null) {
				bottomElement.setOffsetX(layout.cursorX+(maxWidth-bottomWidth)/2);
				v.add(bottomElement);
			}
			if (topElement!=null) {
				topElement.setOffsetX(layout.cursorX+(maxWidth-topWidth)/2);
				v.add(topElement);
			}
	
			// E.g. content 30 wide under a top element 50 wide: maxWidth is 50 and the content
			// shifts right by 10.
			content.setOffsetX(layout.cursorX+(maxWidth-contentWidth)/2);
			
			// The cursor advances by the widest member; children receive the scripts before the
			// content.
			layout.cursorX += maxWidth;
			layout.ascent = Math.max(layout.ascent, aboveAscent);
			layout.descent = Math.max(layout.descent, belowDescent);
				
			layout.boxes.clear();
			
			
			v.add(content);
		}
	}
	
	/**
	 * Always reports itself as laid out.
	 */
	@Override
	public boolean isLaidOut () { return true; }
	
	
	@Override
	public boolean keepsSpace () { return false; }
	
}
