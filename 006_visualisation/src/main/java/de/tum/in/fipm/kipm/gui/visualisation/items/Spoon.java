/*
 * Draws a spoon as a 3 by 16 handle centred on the origin, with a 5 by 6 oval bowl centred 2 units
 * past its end at y = -8.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A spoon: handle and bowl.
 */
public class Spoon extends Item {

	public Spoon(float x, float y, float z) {
		super(x, y, z, 3, 16);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth);
		p.ellipse(0, -depth / 2 - 2, 5, 6);
	}
}
