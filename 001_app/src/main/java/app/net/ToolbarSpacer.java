package app.net;

import java.awt.Dimension;

import javax.swing.JComponent;

/** An empty gap between groups of toolbar buttons. */
class ToolbarSpacer extends JComponent {
	ToolbarSpacer() {
		// 12 pixels wide; a height of 1 asks for no extra toolbar height.
		setPreferredSize(new Dimension(12, 1));
	}
}
