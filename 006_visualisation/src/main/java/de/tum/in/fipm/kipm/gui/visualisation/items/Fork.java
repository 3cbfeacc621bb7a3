/*
 * A fork, 3 cm wide and 18 cm long.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A fork: handle and prongs.
 */
public class Fork extends Item {

	public Fork(float x, float y, float z) {
		super(x, y, z, 3, 18);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth);
		// Two 4 cm strokes up from the top corners, y = -9 to -13, stand for the prongs.
		p.line(-width / 2, -depth / 2, -width / 2, -depth / 2 - 4);
		p.line(width / 2, -depth / 2, width / 2, -depth / 2 - 4);
	}
}
