package de.telnetec.ports;

import java.awt.Color;
import java.util.Objects;

/** Stand-in for the host program's appearance of an element: its colour and size. */
public class Appearance {
	public final Color color;
	public final int size;

	public Appearance(Color color, int size) {
		this.color = color;
		this.size = size;
	}

	public double alpha() {
		return color.getAlpha() / 255.0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Appearance && ((Appearance) o).color.equals(color) && ((Appearance) o).size == size;
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, size);
	}
}
