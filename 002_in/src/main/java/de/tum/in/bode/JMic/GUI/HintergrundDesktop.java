/*
 * Desktop pane that repeats one image in rows and columns over its whole area, after the normal
 * pane painting.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JDesktopPane;

/**
 * Desktop des Hauptfensters, der sein Hintergrundbild gekachelt zeichnet.
 */
class HintergrundDesktop extends JDesktopPane {
    protected Image bild;

    HintergrundDesktop (Image bild) {
	this.bild = bild;
    }

    protected void paintComponent (Graphics g) {
	super.paintComponent(g);
	if (bild == null) return;
	int w = bild.getWidth(this), h = bild.getHeight(this);
	// Size is negative while the image is still loading and zero for an empty one; stepping by
	// either would never end the loops.
	if (w <= 0 || h <= 0) return;
	for (int y = 0; y < getHeight(); y += h)
	    for (int x = 0; x < getWidth(); x += w)
		g.drawImage(bild, x, y, this);
    }
}
