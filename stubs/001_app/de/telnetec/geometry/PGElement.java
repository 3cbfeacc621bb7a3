package de.telnetec.geometry;

import de.telnetec.ports.Appearance;

/** Stand-in for the host program's geometric element: here a named point, shown or hidden, with an appearance. */
public class PGElement {
	public final String name;
	public final double x, y;
	private boolean shown = true;
	private Appearance appearance = new Appearance(java.awt.Color.red, 5);

	public PGElement(String name, double x, double y) {
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public boolean getFlag() {
		return shown;
	}

	public void setFlag(boolean shown) {
		this.shown = shown;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	@Override
	public String toString() {
		return name;
	}
}
