/*
 * Draws the plain line variant of Arrow: one straight segment between the two endpoints Arrow
 * passes.
 */
package app.net;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class Bar extends Arrow {

	@Override
	protected void buildPath (GeneralPath path, float a, float y1, float b, float y2, Graphics2D g) {
		 path.moveTo(a, y1);
		 path.lineTo(b, y2);
	}
	
	
}
