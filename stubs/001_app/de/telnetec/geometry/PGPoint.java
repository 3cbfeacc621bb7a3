package de.telnetec.geometry;

import de.telnetec.math.Vec;

import java.awt.Color;

/** Stand-in for the host program's point, in homogeneous coordinates. */
public class PGPoint extends PGElement {
	public final Vec coordinates;

	public PGPoint(String name, double x, double y) {
		super(name);
		coordinates = new Vec(x, y, 1);
	}

	public Color getColor() {
		return appearance.color;
	}
}
