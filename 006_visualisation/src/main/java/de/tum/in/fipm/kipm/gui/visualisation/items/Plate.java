/*
 * Draws a plate 26 across as two circles about the origin, the inner one at 60 percent marking the
 * rim.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A dinner plate.
 */
public class Plate extends Item {

	public Plate(float x, float y, float z) {
		super(x, y, z, 26, 26);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.ellipse(0, 0, width, depth);
		p.ellipse(0, 0, width * 0.6f, depth * 0.6f);
	}
}
