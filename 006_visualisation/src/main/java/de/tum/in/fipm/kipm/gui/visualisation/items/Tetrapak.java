/*
 * Draws a drink carton from above as a 7 by 7 square centred on the origin, halved by a horizontal
 * line.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A drink carton.
 */
public class Tetrapak extends Item {

	public Tetrapak(float x, float y, float z) {
		super(x, y, z, 7, 7);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth);
		p.line(-width / 2, 0, width / 2, 0);
	}
}
