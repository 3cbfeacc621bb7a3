/*
 * Builds a window of eight outlet panels, each an icon label above a toggle button, bound to one
 * pm8-ip device object held by the knowledge agent. main connects to the agent, lets the user pick
 * the device, then builds the window. The constructor subscribes to the device's running
 * configuration so that notifications repaint the matching panel, then initialize reads every
 * socket once to set the starting display. Buttons write only to the desired configuration and
 * never change their own label; labels and icons follow the running state, through initialize and
 * notifications. The two arrays use indexes 0 to 7, while agent addresses number sockets 1 to 8.
 */
package de.tum.in.net.authone.clients.poweroutlet;

import de.tum.in.net.authone.development.LicenseControl;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.common.addressing.AddressElement;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ListHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.ObjectSelectionDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 *
 * Example client for controlling a power outlet
 *
 */
public class PowerOutletClient extends JFrame {

	private static final long serialVersionUID = -3551625636332210424L;
	/**
	 * Generated once when the class loads; main passes its id when connecting to the agent.
	 */
	private static final ACMPIdentifier identifier = ACMPIdentifier
			.generateDynamicIdentifier();
	private IconManager iconManager = new IconManager(
			"de/tum/in/net/authone/clients/poweroutlet/icons/");
	/**
	 * Slot i stands for switchable-power-socket[i + 1]; both arrays are filled together in the
	 * constructor loop.
	 */
	private JLabel[] statusLabels = new JLabel[8];
	private JButton[] controlButtons = new JButton[8];
	/**
	 * Inserted into every address used by subscribe, get and set.
	 */
	private final String objectId;
	private final KnowledgeAgentConnector connector = KnowledgeAgentConnector
			.getInstance();

	public PowerOutletClient(String objectId) {
		this.objectId = objectId;
		setTitle("Power Outlet Client");
		setSize(600, 200);
		setLocation(UIHelper.getCenterPosition(getSize(), this));
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		add(new TitleWidget(iconManager.getImage("application", 48, 48),
				"Power Outlets"), BorderLayout.NORTH);
		JPanel panel = new JPanel(new GridLayout(1, 8));
		for (int i = 0; i < 8; i++) {
			JPanel p = new JPanel(new BorderLayout());
			statusLabels[i] = new JLabel(iconManager.getIcon("switch-off", 48,
					48));
			controlButtons[i] = new JButton("On");
			p.add(statusLabels[i], BorderLayout.CENTER);
			p.add(controlButtons[i], BorderLayout.SOUTH);
			// The loop index is captured so that this button always addresses socket i + 1.
			addActionListener(controlButtons[i], i, objectId);
			panel.add(p);
		}
		try {
			// The subscription covers the whole pm8-ip subtree of the running configuration. It is
			// made before initialize reads the states, so a change between the two still reaches
			// the listener. If it fails, the stack trace is printed and the window only shows the
			// initial reads.
			connector.subscribe("node[@id='" + objectId + "']/data[@configuration='running']/pm8-ip",
					ReturnValueType.STRING, true, new INotificationListener() {
						@Override
						public void dataNotification(String subscriptionId,
								String notificationId,
								KnowledgeObjectAddress address, Object newData) {
							// Goes from the root element to its child, expects pm8-ip, then takes
							// that element's child, whose index is the 1-based socket number. For
							// example, index 3 updates controlButtons[2] and statusLabels[2].
							AddressElement e = address.getAddressElement()
									.getChild();
							if ("pm8-ip".equals(e.getName())) {
								e = e.getChild();
								int i = e.getIndex();
								// Indexes above 8 have no panel and are dropped.
								if (i < 9)
									if ("true".equals(newData)) {
										controlButtons[i - 1].setText("Off");
										statusLabels[i - 1]
												.setIcon(iconManager.getIcon(
														"switch-on", 48, 48));
									} else {
										controlButtons[i - 1].setText("On");
										statusLabels[i - 1]
												.setIcon(iconManager.getIcon(
														"switch-off", 48, 48));
									}

							}
						}

						// Structural change notifications need no display update and are ignored.
						@Override
						public void changeNotification(String subscriptionId,
								String notificationId,
								KnowledgeObjectAddress address) {
						}
					}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		add(panel, BorderLayout.CENTER);
		// Called after the subscription so the panels start from the device's current state
		// instead of the default off icon.
		initialize();
		setVisible(true);
	}

	private void initialize() {
		for (int i = 0; i < 8; i++) {
			try {
				// A failed read only prints its trace, leaving that socket at the default off icon
				// and "On" label.
				String s = (String) connector.get("node[@id='" + objectId
						+ "']/data[@configuration='running']/pm8-ip/switchable-power-socket[" + (i + 1) + "]/state",
						ReturnValueType.STRING, null);
				if ("true".equals(s)) {
					controlButtons[i].setText("Off");
					statusLabels[i].setIcon(iconManager.getIcon("switch-on",
							48, 48));
				} else {
					controlButtons[i].setText("On");
					statusLabels[i].setIcon(iconManager.getIcon("switch-off",
							48, 48));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addActionListener(JButton button, final int i,
			final String objectId) {
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The value written is chosen from the current label: "On" writes "true" and
				// anything else writes "false". The label only changes once the running state
				// reports the new value.
				if ("On".equals(button.getText())) {
					try {
						connector.set("node[@id='" + objectId
								+ "']/data[@configuration='desired']/pm8-ip/switchable-power-socket[" + (i + 1)
								+ "]/state", "true", null);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					try {
						connector.set("node[@id='" + objectId
								+ "']/data[@configuration='desired']/pm8-ip/switchable-power-socket[" + (i + 1)
								+ "]/state", "false", null);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	public static void main(String[] args) {
		BasicConfigurator.configure();
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			Logger.getLogger(LicenseControl.class).error(
					"Could not load Nimbus look and feel, falling back to normal");
		}

		// Connect to KA
		try {
			// Connection must exist before the selection dialog, which is given the same
			// connector.
			new ConnectorWrapper(KnowledgeAgentConnector.getInstance()).connect(
					identifier.getId(), true, true);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
					"Could not connect to local error", "Error",
					JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		// Find correct device with object selection dialog
		ObjectSelectionDialog dialog = new ObjectSelectionDialog(
				KnowledgeAgentConnector.getInstance(), new ListHelper<String>()
						.createList(
								new LinkedList<String>(),
								"http://acmp.net.in.tum.de/schema/models/infratex-pm8-ip:pm8-ip"));
		dialog.setVisible(true);
		// Closing the dialog without a choice exits with status 0 before any window is built.
		if (dialog.getSelectedObject() == null) {
			JOptionPane.showMessageDialog(dialog, "No object selected, exiting");
			System.exit(0);
		}

		// Open Power Outlet Client
		new PowerOutletClient(dialog.getSelectedObject());

	}

}
