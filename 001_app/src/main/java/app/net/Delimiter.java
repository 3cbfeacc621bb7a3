/*
 * Draws stretchable delimiters (parentheses, braces, brackets, floor and ceiling marks, angle
 * brackets and vertical bars) as vector paths chosen by the element's text. reset derives the
 * horizontal gap and stroke widths from a space's width and, when content is set, stretches ascent
 * and descent to cover it around the font's middle. layoutChildren places this delimiter, its
 * content and a following element in a row. paint dispatches to a draw method that computes x
 * positions and hands them to a shared stroke method for that shape.
 */
package app.net;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Vector;

public class Delimiter extends Symbol implements Layoutable {
	
	/**
	 * Width of a space in the current font; every stroke thickness is a fraction of it.
	 */
	float strokeBase;  
	float gap; // width = gap + barWidth
	/**
	 * Horizontal extent of the shape itself, set by reset from the text.
	 */
	float barWidth;
	
	float curveSize;  // curvature height
	float depthSize;  // usual descent with metrics of this font
	
	
	public Delimiter () { text = " "; }
	
	@Override
	public void paint (double x0, double y0, Graphics2D g, TextElement parent, boolean expanded) {

		Font f = g.getFont();
		prepare(g, x0, y0);
		g.setFont(fontFor(x, y));
		
		// Text matching none of these branches, such as ".", paints nothing but still takes the
		// width reset gave it.
		if (text.equals("|")) drawBar(x0, y0, g);
		else if (text.equals("(")) drawParenOpen(x0, y0, g);
		else if (text.equals(")")) drawParenClose(x0, y0, g);
		else if (text.equals("{") || text.equals("lbrace")) drawBraceOpen(x0, y0, g);
		else if (text.equals("}") || text.equals("rbrace")) drawBraceClose(x0, y0, g);
		else if (text.equals("[") || text.equals("lbrack")) drawBracketOpen(x0, y0, g);
		else if (text.equals("]") || text.equals("rbrack")) drawBracketClose(x0, y0, g);
		else if (text.equals("langle")) drawAngleOpen(x0, y0, g);
		else if (text.equals("rangle")) drawAngleClose(x0, y0, g);
		else if (text.equals("lfloor")) drawFloorOpen(x0, y0, g);
		else if (text.equals("rfloor")) drawFloorClose(x0, y0, g);
		else if (text.equals("lceil")) drawCeilOpen(x0, y0, g);
		else if (text.equals("rceil")) drawCeilClose(x0, y0, g);
		
		g.setFont(f);
	}
	
	
	/**
	 * The paren's tips sit at the right edge (gap/2 + barWidth), the outer bulge at gap/2 and the
	 * inner bulge 0.2 barWidth further right, so the filled crescent is thickest at mid-height.
	 */
	private void drawParenOpen (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float X = (float) (x0+offsetX+gap*0.5);
		float Y = (float) (x0+offsetX+gap*0.5+0.2*barWidth) ;
		strokeParen(y0, p, (float) (x0+offsetX+gap*0.5+barWidth), X, Y, g);
	}
	
	/**
	 * Mirror of drawParenOpen: tips at the left edge, outer bulge at the right edge, inner bulge
	 * at 0.8 of barWidth.
	 */
	private void drawParenClose (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float X = (float) (x0+offsetX+gap*0.5+barWidth);
		float Y = (float) (x0+offsetX+gap*0.5+0.8*barWidth) ;
		strokeParen(y0, p, (float) (x0+offsetX+gap*0.5), X, Y, g);
	}
	
	/**
	 * Builds a closed crescent from two curved sides, one through x b and one through x c, that
	 * meet at x a at the top and bottom, then both strokes and fills it.
	 */
	private void strokeParen (double y0, GeneralPath p, float a, float b, float c, Graphics2D g) {
		float thickness = 0.2f*strokeBase;
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		float middleY = (bot+top)/2;
		float curveNorth = (float) (top+curveSize*0.25);
		// The straight middle runs are clamped to the middle so the two curves never pass each
		// other: with top 0, bot 30 and curveSize 20 both become 15 and the straight part
		// vanishes.
		float curveMiddleOverPos = (float) Math.min(top+curveSize, middleY);
		float curveMiddleDescent = (float) Math.max(bot-curveSize, middleY);
		float curveSouth = (float) (bot-curveSize*0.25);
		
		p.moveTo(a, top);
		p.curveTo(b, curveNorth, b, curveMiddleOverPos, b, curveMiddleOverPos);  // half left
		p.lineTo (b, curveMiddleDescent);
		p.curveTo(b, curveMiddleDescent, b, curveSouth, a, bot);
		p.curveTo(c, curveSouth, c, curveMiddleDescent, c, curveMiddleDescent);  // half right
		p.lineTo (c, curveMiddleOverPos);
		p.curveTo(c, curveMiddleOverPos, c, curveNorth, a, top);
		p.closePath();
			
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.fill(p);
		g.setStroke(s);
	}
	
	

	private void drawBraceOpen (double x0, double y0, Graphics2D g) {
		GeneralPath path = new GeneralPath(); 
		float a= (float) (x0+offsetX+gap*0.3);  // note the difference
		float b= (float) (x0+offsetX+gap*0.5+barWidth) ;
		// For the opening brace a lands on the right edge and the middle point reaches left to 0.3
		// of the gap, further than the 0.5 used by the other shapes.
		strokeBrace(y0, path, b, a, g);
	}
	private void drawBraceClose (double x0, double y0, Graphics2D g) {
		GeneralPath path = new GeneralPath(); 
		float a= (float) (x0+offsetX+gap*0.7+barWidth);  // note the difference
		float b= (float) (x0+offsetX+gap*0.5) ;
		strokeBrace(y0, path, b, a, g);
	}
	
	/**
	 * a is the x of the brace's top and bottom ends and b the x of its middle point; c and d, 35%
	 * and 65% of the way from a to b, are the two stems that give the filled brace its thickness,
	 * e.g. a 20 and b 10 give c 16.5 and d 13.5.
	 */
	private void strokeBrace (double y0, GeneralPath path, float a, float b, Graphics2D g) {
		float thickness = 0.06f*strokeBase;
		Stroke s = g.getStroke();
		Stroke s2 = new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
		
		float c = 0.65f*a+0.35f*b;
		float d = 0.35f*a+0.65f*b;
		float e = 0.5f*a+0.5f*b;  // center
		
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		float middleY = (bot+top)/2;
		float curveNorth = (float) (top+curveSize*0.25);
		// The stems stop a quarter curveSize above and below the middle, where the quadratic
		// curves bend out to the point at b.
		float curveMiddleOverPos = (float) (middleY-curveSize*0.25);
		float curveMiddleDescent = (float) (middleY+curveSize*0.25);
		float curveSouth = (float) (bot-curveSize*0.25);
		
		g.setStroke(s2);
		path.moveTo(a, top);
		path.quadTo(c, top, c, curveNorth);
		path.lineTo (c, curveMiddleOverPos);
		path.quadTo(c, middleY, b, middleY);
		path.quadTo(c, middleY, c, curveMiddleDescent);
		path.lineTo (c, curveSouth);
		path.quadTo(c, bot, a, bot);
		path.quadTo(d, bot, d, curveSouth);
		path.lineTo(d, curveMiddleDescent);
		path.quadTo(d, middleY, b, middleY);
		path.quadTo(d, middleY, d, curveMiddleOverPos);
		path.lineTo(d, curveNorth);
		path.quadTo(d, top, a, top);
		path.closePath();
		
		g.draw(path);
		g.fill(path);
		g.setStroke(s);
	}

	private void drawBracketOpen (double x0, double y0, Graphics2D g) {
		GeneralPath path = new GeneralPath(); 
		float a= (float) (x0+offsetX+gap*0.5);
		float b= (float) (x0+offsetX+gap*0.5+barWidth) ;
		// Passing the right edge as a puts the stem on the left.
		strokeBracket(y0, path, b, a, g);
	}
	private void drawBracketClose (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5+barWidth);
		strokeBracket(y0, p, (float) (x0+offsetX+gap*0.5), a, g);
	} 
	/**
	 * a is the x of the two short horizontal ends and b the x of the vertical stem; the path is
	 * left open and only stroked, at 0.3 of a space.
	 */
	private void strokeBracket (double y0, GeneralPath path, float a, float b, Graphics2D g) {
		float thickness = 0.3f*strokeBase;
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		path.moveTo(a, top);
		path.lineTo(b, top);
		path.lineTo(b, bot);
		path.lineTo(a, bot);
		
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(path);
		g.setStroke(s);
	}
	
	
	
	private void drawFloorOpen (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5);
		float b = (float) (x0+offsetX+gap*0.5+barWidth) ;
		strokeFloor(y0, p, b, a, g);
	}
	
	private void drawFloorClose (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5+barWidth);
		strokeFloor(y0, p, (float) (x0+offsetX+gap*0.5), a, g);
	}
	
	/**
	 * Stem at x b from top to bottom, with a foot toward a at the bottom only; the open variant
	 * passes the right edge as a, so its foot points right.
	 */
	private void strokeFloor (double y0, GeneralPath p, float a, float b, Graphics2D g) {
		float thickness = 0.3f*strokeBase;
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		p.moveTo(b, top);
		p.lineTo(b, bot);
		p.lineTo(a, bot);
		
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.setStroke(s);
	}
	
	
	private void drawCeilOpen (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5);
		float b = (float) (x0+offsetX+gap*0.5+barWidth) ;
		strokeCeil(y0, p, b, a, g);
	}
	private void drawCeilClose (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5+barWidth);
		strokeCeil(y0, p, (float) (x0+offsetX+gap*0.5), a, g);
	}
	
	/**
	 * Like strokeFloor but with the horizontal at the top, running from a to the stem at b.
	 */
	private void strokeCeil (double y0, GeneralPath p, float a, float b, Graphics2D g) {
		float thickness = 0.3f*strokeBase;
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		p.moveTo(a, top);
		p.lineTo(b, top);
		p.lineTo(b, bot);
		
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.setStroke(s);
	}
	
	private void drawAngleOpen (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5);
		float b = (float) (x0+offsetX+gap*0.5+barWidth) ;
		strokeAngle(y0, p, b, a, g);
	}
	
	private void drawAngleClose (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath();
		float a = (float) (x0+offsetX+gap*0.5+barWidth);
		strokeAngle(y0, p, (float) (x0+offsetX+gap*0.5), a, g);

	}
	
	/**
	 * Two lines run from the ends at x a to a point at x b halfway down; for langle a is the right
	 * edge, so the point is on the left.
	 */
	private void strokeAngle (double y0, GeneralPath p, float a, float b, Graphics2D g) {
		float thickness = 0.3f*strokeBase;
		float top = (float) (y0+offsetY - getAscent2());
		float bot = (float) (y0+offsetY + getDescent2());
		float middle = (top+bot)/2;
		p.moveTo(a, top);
		p.lineTo(b, middle);
		p.lineTo(a, bot);
		
		Stroke s = g.getStroke();
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.setStroke(s);
	}
	
	
	/**
	 * Height comes from the content's ascent and descent rather than this element's, so first must
	 * be set before painting.
	 */
	private void drawBar (double x0, double y0, Graphics2D g) {
		GeneralPath p = new GeneralPath(); 
		float a= (float) (x0+offsetX);
		float y = (float) (y0+offsetY);
		// The x is rounded to a whole unit half a gap in, and c equals b so the line is vertical.
		float b= Math.round(a+(float) (gap*0.5)) ;
		float c= b;
		float bot = y + (float) (first.getDescent2());
		float top  = y - (float) (first.getAscent2());
		p.moveTo(b, bot);
		p.lineTo(c, top);
		
		Stroke s = g.getStroke();
		// Stroke thickness is barWidth, which reset sets to 0.2 of a gap for "|".
		g.setStroke(new BasicStroke(barWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g.draw(p);
		g.setStroke(s);
	}
	
	
	@Override
	public boolean isGroup () { return true; }
	
	/**
	 * Sets the content whose height reset and drawBar use.
	 */
	public void setContent (LayoutState content) { first = content; }
	

	@Override
	public void reset() {
		// With an 8-unit space, "(" gets gap 8 and barWidth 8 for width 16, "|" gets 8 + 1.6 =
		// 9.6, and "." gets gap 4 and barWidth 0 for width 4.
		strokeBase = metricsFor(x, y).stringWidth(" ");
		gap  = metricsFor(x, y).stringWidth(" ");
		if (text.equals("|")) barWidth = gap*0.2f;
		else if (text.equals(".")) { barWidth = 0f; gap *= 0.5f; }
		else barWidth = metricsFor(x, y).stringWidth(" ");
		width = gap + barWidth ;
		ascent = metricsFor(x, y).getAscent();
		descent = metricsFor(x, y).getDescent();
		// curveSize and depthSize keep the font's own ascent and descent, taken before content can
		// enlarge them.
		curveSize = (float) ascent;
		depthSize = (float) descent;
		
		// with content, span it symmetrically around the middle of the font
		if (first != null)  {
			// index is the font's middle above the baseline; greatest is the content's larger
			// reach from that middle, and the delimiter extends greatest both ways. With font
			// ascent 12 and descent 4, index is 4; content ascent 20 and descent 6 give greatest
			// max(16, 10) = 16, so ascent 20 and descent 12.
			double index = (ascent-descent)/2; 
			    ascent = first.getAscent2();
			    descent = first.getDescent2();
			double greatest = Math.max(ascent-index, descent+index);
			    ascent = index+greatest;
			    descent = -index+greatest;
		}
	}
	
	    

	@Override
	protected void layoutChildren (LayoutState layout, Vector<TextElement> elements) {
		// Acts only with exactly two elements, the content and a follower; any other count leaves
		// everything untouched.
		if (elements.size() == 2) {
				
			first = elements.get(0);
			second = elements.get(1);
			
			// A Scripts follower is given the content and reset before this delimiter's own reset.
			if (second instanceof Scripts) {
				((Scripts) second).setFirst(first);
				second.reset();
			}
			
			setOffset(layout.cursorX, layout.cursorY);
			reset();
		
			first.setOffset(layout.cursorX+width, layout.cursorY);
			second.setOffset(layout.cursorX+width+first.getWidth(), layout.cursorY);
			// Scripts then take this delimiter's final ascent and descent, so they match its
			// stretched height.
			if (second instanceof Scripts) {
				((Scripts) second).setAscent(ascent);
				((Scripts) second).setDescent(descent);
			}
			
			layout.children.add(this);
			layout.children.add(first);
			layout.children.add(second);
			// The delimiter's width is counted once, before the content; the follower adds its own
			// width.
			layout.cursorX += width+first.getWidth()+second.getWidth();
			
			
			layout.ascent = Math.max(layout.ascent, ascent);
			layout.descent = Math.max(layout.descent, descent);
			// Clearing boxes leaves no pending elements behind.
			layout.boxes.clear();
			laidOut = true;
		}
	}

	
	@Override
	public boolean keepsSpace () { return false; }

}
