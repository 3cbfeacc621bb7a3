package de.telnetec.geometry;

/** Stand-in for the host program's path element; the stand-in keeps no shape for it. */
public class PGPath extends PGElement {
	public PGPath(String name) {
		super(name);
	}
}
