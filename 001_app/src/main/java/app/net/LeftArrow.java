/*
 * Draws a left-pointing arrow above content as Arrow's line with a 0.3 padding ratio.
 */
package app.net;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class LeftArrow extends Arrow {

	@Override
	protected double getHeadRatio () { return 0.3; }
	
	
	@Override
	protected void buildPath (GeneralPath path, float a, float y1, float b, float y2, Graphics2D g) {
		width = metricsFor(x, y).stringWidth(" ");
	
			// The shaft overhangs each content edge by 0.2 of the space width just assigned; the
			// head's base lies 0.14 of the font ascent right of the tip and as far above and
			// below.
			path.moveTo((float) (b+0.2*width), y2);
			path.lineTo((float) (a-0.2*width), y1);
			
			path.lineTo((float) ((a-0.2*width + (metricsFor(x, y).getAscent()*0.14))), (float) (y1 + (metricsFor(x, y).getAscent()*0.14)));
			path.lineTo((float) ((a-0.2*width + (metricsFor(x, y).getAscent()*0.14))), (float) (y1 - (metricsFor(x, y).getAscent()*0.14)));
			path.lineTo((float) (a-0.2*width), y1);	
	}
	
}
