package de.telnetec.ports;

import java.awt.Color;

/** Stand-in for the host program's colours of a viewport. */
public class Palette {
	public Color textColor() {
		return Color.black;
	}

	public Color backgroundColor(double alpha) {
		return new Color(1f, 1f, 1f, (float) alpha);
	}

	public Color outlineColor(double alpha) {
		return new Color(0f, 0f, 0f, (float) alpha);
	}
}
