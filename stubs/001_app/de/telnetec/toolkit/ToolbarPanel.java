package de.telnetec.toolkit;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JPanel;

/** Stand-in for the host program's panel of a construction's own tool buttons. */
public class ToolbarPanel extends JPanel {
	public ToolbarPanel(Vector<Component> model) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (Component c : model) add(c);
	}
}
