package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class IndefiniteProgressDialog extends JDialog {
	private static final long serialVersionUID = 3028994240904819591L;
	
	public IndefiniteProgressDialog (String text) {
		/**
		 * Dialog with an unknown amount of work.
		 * No more functionality is provided than to set the text;
		 * if this is not enough, a JOptionPane or more sophisticated dialog
		 * should be used.
		 */
		super();
		this.setLayout(new BorderLayout());
		this.setTitle("Waiting ...");
		this.setAlwaysOnTop(true);
		this.setSize(320, 200);
		// Centering uses the size set just above, so the size must be set before the location.
		this.setLocation(UIHelper.getCenterPosition(this.getSize(), this));
		
		this.add(new JLabel(text));
		JProgressBar progress = new JProgressBar();
		this.add(progress, BorderLayout.SOUTH);
		// Indeterminate mode animates without a known amount of work; nothing in this class
		// updates the bar or closes the dialog.
		progress.setIndeterminate(true);
	}

}
