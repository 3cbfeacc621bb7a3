/*
 * Empty panel: the constructor only calls the JPanel default, so it has no children and keeps
 * JPanel's FlowLayout.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels.services;

import javax.swing.JPanel;

public class PropertyServicePanel extends JPanel {
	private static final long serialVersionUID = -3961305897865366543L;

	public PropertyServicePanel() {
		super();
	}

}
