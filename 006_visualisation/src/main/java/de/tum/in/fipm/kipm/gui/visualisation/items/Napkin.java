/*
 * Draws a napkin as a 20 by 20 square centred on the origin, crossed by one diagonal for the fold.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A folded napkin.
 */
public class Napkin extends Item {

	public Napkin(float x, float y, float z) {
		super(x, y, z, 20, 20);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth);
		p.line(-width / 2, -depth / 2, width / 2, depth / 2);
	}
}
