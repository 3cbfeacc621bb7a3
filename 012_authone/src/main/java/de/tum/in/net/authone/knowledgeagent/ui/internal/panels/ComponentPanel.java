/*
 * Shows the agent's extensions in three lists (available, loaded and failed), each filled from the
 * extension manager reached through AgentCore. The three IExtensionListener callbacks ignore their
 * arguments and reload their whole list. For that reason the panel fills the lists by calling each
 * callback once during construction, and they can be called again after any change.
 * Double-clicking a loaded extension looks it up by name. If that extension names a UI control
 * class and the user agrees, the panel instantiates the class and hands it to AgentUI as a new
 * panel.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IExtension;
import de.tum.in.net.authone.knowledgeagent.management.exceptions.internal.ExtensionInitializiationException;
import de.tum.in.net.authone.knowledgeagent.management.exceptions.internal.UnknownExtensionException;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IExtensionListener;
import de.tum.in.net.authone.knowledgeagent.ui.AgentUI;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel which represents all loaded components
 * 
 */
public class ComponentPanel extends JPanel implements IExtensionListener {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 3942916276834264277L;

	/**
	 * Each list is created along with its field, so the callbacks can replace its data at any
	 * time, including during construction.
	 */
	private JList availableExtensions = new JList();
	private JList loadedExtensions = new JList();
	private JList failedExtensions = new JList();

	public ComponentPanel() {

		setLayout(new BorderLayout());
		add(new TitleWidget(IconManager.getInstance().getImage("views/components", 48, 48),
				"Loaded Components"), BorderLayout.NORTH);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		// Add extension panel
		mainPanel.add(createExtensionPanel());
		
		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Returns a one-by-three grid. Each list sits inside a plain JPanel that is itself wrapped in
	 * a scroll pane.
	 */
	private JPanel createExtensionPanel() {

		JPanel panel = new JPanel(new GridLayout(1, 3));

		panel.setBorder(new TitledBorder(new EtchedBorder(), "Extensions"));

		// Add list with available extensions
		JPanel avail = new JPanel();
		avail.setBorder(new TitledBorder("Available"));
		avail.add(availableExtensions);
		panel.add(new JScrollPane(avail));

		// Add list with loaded extensions
		JPanel loaded = new JPanel();
		loaded.setBorder(new TitledBorder("Loaded"));
		loaded.add(loadedExtensions);
		loadedExtensions.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Single clicks only change the selection; the lookup runs on the second click of
				// a double click.
				if (e.getClickCount() == 2) {
					// User double clicked, show dialog
					IExtension i;
					try {
						i = AgentCore
								.getInstance()
								.getManagement()
								.getExtensionManager()
								.getExtension(
										(String) loadedExtensions
												.getSelectedValue());
					} catch (UnknownExtensionException e1) {
						// A lookup failure is printed and the click is ignored, so the panel stays
						// unchanged.
						e1.printStackTrace();
						return;
					} catch (ExtensionInitializiationException e1) {
						e1.printStackTrace();
						return;
					}

					// getUIControl is treated as a fully qualified class name, and null means the
					// extension offers no control.
					if (i.getUIControl() != null) {
						int result = JOptionPane.showConfirmDialog(
								ComponentPanel.this,
								"Do you want to add the control for extension "
										+ loadedExtensions.getSelectedValue()
										+ "?", "Load control?",
								JOptionPane.YES_NO_OPTION);

						if (result == JOptionPane.YES_OPTION) {
							try {
								// The class needs an accessible no-argument constructor and must
								// be a JPanel. A missing class, a failing constructor or a wrong
								// type all end in the error message below.
								JPanel c = (JPanel) Class.forName(
										i.getUIControl()).newInstance();
								// The new panel is titled with the capitalized extension name and
								// uses the components icon at 22 by 22.
								AgentUI.getInstance().addPanel(
										c,
										StringHelper
												.capitalize((String) loadedExtensions
														.getSelectedValue()),
										IconManager.getInstance().getImage(
												"views/components", 22, 22));
							} catch (Exception e1) {
								JOptionPane.showMessageDialog(
										ComponentPanel.this,
										"Could not load UI component", "Error",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					} else
						JOptionPane
								.showMessageDialog(ComponentPanel.this,
										"There is no control available for this extension.");
				}
			}
		});
		panel.add(new JScrollPane(loaded));

		// Add list with failed extensions
		JPanel fail = new JPanel();
		fail.setBorder(new TitledBorder("Failed"));
		fail.add(failedExtensions);
		panel.add(new JScrollPane(fail));

		// set initial data
		extensionAdded(null);
		// Null arguments are acceptable here because every callback reloads its full list from the
		// extension manager and never reads its parameters.
		extensionFailed(null, null);
		extensionLoaded(null);

		return panel;
	}

	/**
	 * Replaces the available list with an array built from the manager's current collection of
	 * available extensions.
	 */
	@Override
	public void extensionAdded(String extension) {
		// Update list

		availableExtensions.setListData(AgentCore.getInstance().getManagement()
				.getExtensionManager().getAvailableExtensions().toArray());

	}

	/**
	 * Same full reload as extensionAdded, applied to the failed list; the cause argument is not
	 * shown.
	 */
	@Override
	public void extensionFailed(String extension, String cause) {
		// Update list
		failedExtensions.setListData(AgentCore.getInstance().getManagement()
				.getExtensionManager().getFailedExtensions().toArray());
	}

	/**
	 * Same full reload, applied to the loaded list that the double-click handler reads from.
	 */
	@Override
	public void extensionLoaded(String extension) {
		// Update list
		loadedExtensions.setListData(AgentCore.getInstance().getManagement()
				.getExtensionManager().getLoadedExtensions().toArray());
	}

}
