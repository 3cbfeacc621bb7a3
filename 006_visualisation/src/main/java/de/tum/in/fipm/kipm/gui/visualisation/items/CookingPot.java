/*
 * A round pot, 30 by 30 cm, drawn around its position by Item.draw.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import processing.core.PApplet;

/**
 * A cooking pot with its handles.
 */
public class CookingPot extends Item {

	public CookingPot(float x, float y, float z) {
		super(x, y, z, 30, 30);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		// This bar is 12 cm wider than the pot and is drawn first, so the body covers its middle
		// and leaves two handles.
		p.rect(-width / 2 - 6, -2, width + 12, 4);
		p.ellipse(0, 0, width, depth);
	}
}
