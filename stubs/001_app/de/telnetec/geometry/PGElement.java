package de.telnetec.geometry;

import de.telnetec.algorithms.AlgorithmBase;
import de.telnetec.ports.Appearance;

/** Stand-in for the host program's geometric element: named, shown or hidden, with an appearance and the algorithm that made it. */
public class PGElement {
	public String name;
	public Appearance appearance = new Appearance(java.awt.Color.red, 5);
	public AlgorithmBase algorithm;
	private boolean shown = true;

	public PGElement(String name) {
		this.name = name;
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
