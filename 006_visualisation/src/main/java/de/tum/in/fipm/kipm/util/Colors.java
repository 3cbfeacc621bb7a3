package de.tum.in.fipm.kipm.util;

/**
 * Hands out distinct colours (ARGB) in turn, starting again after the last.
 */
public class Colors {

	private static final int[] COLORS = { 0xFFFF3333, 0xFF3333FF, 0xFF00CC33, 0xFFFF7F00, 0xFF7F00B2,
			0xFF00E5E5, 0xFFE500CC, 0xFFFFCC33 };

	private int next = 0;

	public int nextColor() {
		// The ninth call returns the first colour again.
		return COLORS[next++ % COLORS.length];
	}
}
