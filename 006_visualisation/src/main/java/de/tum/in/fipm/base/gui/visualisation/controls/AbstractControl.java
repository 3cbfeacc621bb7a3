package de.tum.in.fipm.base.gui.visualisation.controls;

import javax.swing.JPanel;

/**
 * A control a visualisation offers to the host, which places it beside the view.
 */
public abstract class AbstractControl extends JPanel {

	/**
	 * Fixed, since JPanel is Serializable.
	 */
	private static final long serialVersionUID = 1L;
}
