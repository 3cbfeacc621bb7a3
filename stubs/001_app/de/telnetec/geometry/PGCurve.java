package de.telnetec.geometry;

/** Stand-in for the host program's curve element; the stand-in keeps no shape for it. */
public class PGCurve extends PGElement {
	public PGCurve(String name) {
		super(name);
	}
}
