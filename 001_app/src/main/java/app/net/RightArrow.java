/*
 * Draws a right-pointing arrow above content as Arrow's line with a 0.3 padding ratio.
 */
package app.net;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.GeneralPath;

public class RightArrow extends Arrow {

	
	@Override
	protected double getHeadRatio () { return 0.3; }
	
	@Override
	protected void buildPath (GeneralPath path, float a, float y1, float b, float y2, Graphics2D g) {
		
		
		GlyphVector vect = g.getFont().createGlyphVector(g.getFontRenderContext(), "\u2192");
		 Shape s = vect.getOutline(b, y2);

		// Reassigns width to a full space width, which the overhang below uses.
		width = metricsFor(x, y).stringWidth(" ");
	
		
		// The shaft overhangs each content edge by 0.2 of a space; the head's base lies 0.14 of
		// the font ascent behind the tip and as far above and below, e.g. 2.8 units for an ascent
		// of 20.
		path.moveTo((float) (a-0.2*width), y1);
		path.lineTo((float) (b+0.2*width), y2);
		path.lineTo((float) ((b+0.2*width - (metricsFor(x, y).getAscent()*0.14))), (float) (y2 + (metricsFor(x, y).getAscent()*0.14)));
		path.lineTo((float) ((b+0.2*width - (metricsFor(x, y).getAscent()*0.14))), (float) (y2 - (metricsFor(x, y).getAscent()*0.14)));
		path.lineTo((float) (b+0.2*width), y2);
		
	}
}
