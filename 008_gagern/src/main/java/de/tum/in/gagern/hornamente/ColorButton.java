package de.tum.in.gagern.hornamente;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Selects a pen colour of the canvas. The canvas gets the colour as one ninth of each opaque
 * ARGB channel, as the off-screen image adds up nine samples per pixel.
 */
@SuppressWarnings("serial")
class ColorButton extends JToggleButton implements ItemListener {
    private final int rgb;
    private final Canvas canvas;

    public ColorButton(final int rgb, Canvas canvas) {
        // Forces the alpha channel to 255, so the colour is always opaque.
        this.rgb = rgb | 0xff000000;
        this.canvas = canvas;
        setIcon(new Icon() {
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    g.setColor(new Color(rgb));
                    g.fillRect(x, y, 16, 16);
                    g.setColor(Color.GRAY);
                    g.drawRect(x, y, 15, 15);
                }
                public int getIconWidth() {
                    return 16;
                }
                public int getIconHeight() {
                    return 16;
                }
            });
        addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED)
            return;
        int c = 0;
        for (int shift = 0; shift < 32; shift += 8)
            c |= ((rgb >>> shift & 0xff) / 9) << shift;
        canvas.setColor(c);
    }
}
