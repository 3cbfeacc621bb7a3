package de.telnetec.geometry;

import de.telnetec.ports.Construction;

/** Stand-in for the host program's animation: an element that moves another along a path in a mode. */
public class PGAnimation extends PGElement {
	public int mode = -1;
	public PGElement path;
	public PGElement mover;
	public final PGValue status = new PGValue();

	public PGAnimation(Construction c) {
		super("animation");
	}
}
