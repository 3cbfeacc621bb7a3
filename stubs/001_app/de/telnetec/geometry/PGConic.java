package de.telnetec.geometry;

/** Stand-in for the host program's conic element; the stand-in keeps no shape for it. */
public class PGConic extends PGElement {
	public PGConic(String name) {
		super(name);
	}
}
