package de.telnetec.algorithms;

import de.telnetec.ports.Viewport;

import java.awt.Graphics;

/** Stand-in for the host program's interface of algorithms that a viewport shows as an icon. */
public interface Paintable {
	void paintIcon(Graphics g, int x, int y, Viewport viewport);
}
