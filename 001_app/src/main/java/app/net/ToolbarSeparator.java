package app.net;

import java.awt.Dimension;

import javax.swing.JSeparator;

/** A vertical line between groups of toolbar buttons. */
class ToolbarSeparator extends JSeparator {
	ToolbarSeparator() {
		super(VERTICAL);
		// 6 pixels wide and 24 high: a narrow gap holding the line.
		setPreferredSize(new Dimension(6, 24));
	}
}
