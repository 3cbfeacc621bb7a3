/*
 * Translucent dark panel wrapping one light-gray label with double the font size. set shows the
 * text only while the panel is active, placing the panel so its bottom edge sits at the given y;
 * null text hides it.
 */
package de.tum.in.gagern.hornamente;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HoverLabel extends JPanel {
    public HoverLabel() {
	super();
	setLayout(new GridLayout(1,1));
	add(label);
	label.setForeground(Color.LIGHT_GRAY);
	Font font = label.getFont();
	font = font.deriveFont(font.getSize2D() * 2);
	label.setFont(font);
	setBackground(new Color(0x99000000, true));
	setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.DARK_GRAY));
	setVisible(false);
	active = false;
    }

    private boolean active;

    public void set(String text, int x, int y) {
	if (text == null) {
	    setVisible(false);
	    return;
	}
	// setActive alone changes no visibility; it takes effect on the next call to set.
	setVisible(active);
	label.setText(text);
	Dimension size = getPreferredSize();
	setSize(size.width, size.height);
	setLocation(x, y - size.height);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    private JLabel label = new JLabel("");
}
