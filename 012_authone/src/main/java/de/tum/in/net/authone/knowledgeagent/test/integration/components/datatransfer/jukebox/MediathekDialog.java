package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * Modal dialog that allows users to select files from a mediathek.
 * 
 */
class MediathekDialog extends JDialog {

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = -5886914067068029684L;

	/**
	 * The selected items.
	 */
	private String[] selected = null;

	/**
	 * Creates a new mediathek dialog, using the specified connector to retrieve the mediathek list.
	 * 
	 * @param connector
	 *            The connector.
	 */
	public MediathekDialog(final IKnowledgeAgentConnector connector) {
		// Setup UI
		setSize(360, 480);
		setTitle("Select files from the mediathek");
		setLayout(new BorderLayout());
		// The dialog is centered using the size set above, so setSize must come before this call.
		setLocation(UIHelper.getCenterPosition(getSize(), this));

		// Title Widget
		add(new TitleWidget(IconManager.getInstance().getImage("actions/open", 48, 48), "Mediathek"), BorderLayout.NORTH);

		// List
		final JList list = new JList();
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Initialize list with mediathek filenames
		try {
			// Media entries come from one fixed node; if the query fails, the list stays empty and
			// an error message is shown instead.
			final NodeList media = (NodeList) connector.get("node[@id='537d6795310ab956467669bf666c2d953564ab68']/data/mediathek/media",
					ReturnValueType.NODESET, null);
			final String[] data = new String[media.getLength()];
			final XPath xpath = XPathFactory.newInstance().newXPath();

			// Add filenames to list
			for (int i = 0, n = media.getLength(); i < n; i++) {
				// Each entry contributes its name attribute; a media element without one yields an
				// empty string rather than an error.
				data[i] = xpath.evaluate("./@name", media.item(i));
			}

			// Update list data
			list.setListData(data);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Error while retrieving mediathek: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}

		add(new JScrollPane(list), BorderLayout.CENTER);

		// Bottom panel
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		final JButton ok = new JButton("OK", new ImageIcon(IconManager.getInstance().getImage("actions/ok", 22, 22)));
		final JButton cancel = new JButton("Cancel", new ImageIcon(IconManager.getInstance().getImage("actions/cancel", 22, 22)));

		buttonPanel.add(ok);
		buttonPanel.add(cancel);

		// Add actions

		// Ok
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Store selection
				selected = new String[list.getSelectedValues().length];
				// The selected values are copied into a fresh array, so later list changes do not
				// alter the stored selection.
				System.arraycopy(list.getSelectedValues(), 0, selected, 0, selected.length);

				// Hide view
				setVisible(false);
			}
		});

		// Cancel
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Cancel clears any earlier selection, so getSelected returns null after a cancel
				// and also if the dialog is closed before either button.
				selected = null;

				// Hide view
				setVisible(false);
			}
		});

		add(buttonPanel, BorderLayout.SOUTH);

		// Making the dialog modal here means setVisible(true) blocks the caller until OK or Cancel
		// hides it.
		setModal(true);
	}

	/**
	 * Returns the selected items.
	 * 
	 * @return The selected items.
	 */
	public String[] getSelected() {
		// Null means cancelled or never confirmed; an empty array means OK was pressed with
		// nothing selected.
		return this.selected;
	}
}
