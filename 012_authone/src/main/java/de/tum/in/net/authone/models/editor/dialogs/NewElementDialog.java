package de.tum.in.net.authone.models.editor.dialogs;

import javax.swing.JDialog;

/**
 * @see JDialog
 */
public class NewElementDialog extends JDialog {

}
