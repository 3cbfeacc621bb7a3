/*
 * Shows a modal about box: a large application icon and name at the top, author, version and
 * description in a scrolling middle area, and a Close button at the bottom. The constructor builds
 * and shows the dialog itself, so creating one displays it at once.
 */
package de.tum.in.net.authone.knowledgeagent.ui.dialogs;

import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog {

	private static final long serialVersionUID = -3385985200620790769L;
	
	public AboutDialog(String application, String iconName, String description, String version, String author, boolean showLicense) {
		super.setTitle("About: " + application);
		// The size must be set before centring, because getCenterPosition uses it; 480x500 on a
		// 1280x1024 display gives (400, 262).
		super.setSize(480, 500);
		super.setLocation(UIHelper.getCenterPosition(super.getSize(), this));
		super.setLayout(new BorderLayout());
		// Closing through the window frame disposes the dialog, while the Close button below only
		// hides it.
		super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		final JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// The icon is loaded at 128x128 and the name text is left-aligned within the label.
		topPanel.add(new JLabel(application, new ImageIcon(IconManager.getInstance().getImage(iconName, 128, 128)), SwingConstants.LEFT));
		
		final JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.add(new JLabel("Author: " + author + " Version:" + version), BorderLayout.NORTH);
		messagePanel.add(new JLabel(description), BorderLayout.CENTER);
		
		
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutDialog.this.setVisible(false);
			}
		});
		buttonPanel.add(closeButton);
		
		super.add(topPanel, BorderLayout.NORTH);
		super.add(new JScrollPane(messagePanel), BorderLayout.CENTER);
		super.add(buttonPanel, BorderLayout.SOUTH);
			
		// With modal set first, setVisible blocks, so the constructor returns only after the
		// dialog is hidden or disposed.
		super.setModal(true);
		super.setVisible(true);
	}

}
