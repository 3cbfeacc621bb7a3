/*
 * Draws a 45 by 30 place mat as a rectangle centred on the origin, its corners rounded with radius
 * 3.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A place mat.
 */
public class PlaceMat extends Item {

	public PlaceMat(float x, float y, float z) {
		super(x, y, z, 45, 30);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth, 3);
	}
}
