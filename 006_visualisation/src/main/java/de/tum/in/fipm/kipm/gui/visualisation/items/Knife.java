/*
 * A knife, drawn as Item's plain rectangle of 2 by 22 cm.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

/**
 * A knife.
 */
public class Knife extends Item {

	public Knife(float x, float y, float z) {
		super(x, y, z, 2, 22);
	}
}
