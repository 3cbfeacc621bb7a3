package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import javax.swing.JDialog;

/**
 * Dialog which is used to make the user wait for a longer operation
 * 
 */
public class WaitDialog extends JDialog {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = -6956118623379986685L;

}
