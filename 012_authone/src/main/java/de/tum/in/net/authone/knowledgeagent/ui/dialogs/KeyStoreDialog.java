/*
 * Declares a dialog type with no members beyond its serialization identifier.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import javax.swing.JDialog;

public class KeyStoreDialog extends JDialog {

	private static final long serialVersionUID = -304077911141350349L;

	
}
