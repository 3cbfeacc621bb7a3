/*
 * A round cup, 8 cm across.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A cup with its handle.
 */
public class Cup extends Item {

	public Cup(float x, float y, float z) {
		super(x, y, z, 8, 8);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		p.ellipse(0, 0, width, depth);
		// The handle, 3 by 2 cm, starts at the right rim, x = width / 2 = 4.
		p.rect(width / 2, -1, 3, 2);
	}
}
