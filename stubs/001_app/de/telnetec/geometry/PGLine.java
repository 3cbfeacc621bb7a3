package de.telnetec.geometry;

/** Stand-in for the host program's line element; the stand-in keeps no shape for it. */
public class PGLine extends PGElement {
	public PGLine(String name) {
		super(name);
	}
}
