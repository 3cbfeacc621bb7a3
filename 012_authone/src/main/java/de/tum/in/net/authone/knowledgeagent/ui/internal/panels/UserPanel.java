/*
 * Shows a header for the user database: a BorderLayout panel whose only child is a TitleWidget
 * with a 48x48 user icon, drawn over the widget's default gradient.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel for user database
 */
public class UserPanel extends JPanel {
	private static final long serialVersionUID = 8711589270175685645L;

	public UserPanel() {
		super();
		this.setLayout(new BorderLayout());

		this.add(new TitleWidget(IconManager.getInstance().getImage(
				"views/users", 48, 48), "User Database"));
	}
}
