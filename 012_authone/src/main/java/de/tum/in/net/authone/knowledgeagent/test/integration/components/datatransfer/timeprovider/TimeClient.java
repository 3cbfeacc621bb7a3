package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.timeprovider;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ListHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.ObjectSelectionDialog;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Test client that requests and displays the current time from the time provider.
 * 
 */
public class TimeClient extends JFrame {

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 664166880287864971L;

	/**
	 * Runs the client.
	 * 
	 * @param args
	 *            No commandline arguments required.
	 * @throws Exception
	 *             If an error occurs.
	 */
	public static void main(final String[] args) throws Exception {
		// Initialize log4j
		BasicConfigurator.configure();

		// Try to use the Nimbus look and feel
		try {
			// If Nimbus cannot be loaded, the default look and feel stays in use and startup
			// continues.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (final Exception e) {
			Logger.getLogger(TimeClient.class).error("Could not load Nimbus look and feel, falling back to normal");
		}

		final TimeClient client = new TimeClient();
		client.setVisible(true);
	}

	/**
	 * The base connector.
	 */
	private final ConnectorWrapper connector;

	/**
	 * A file writer that will be used to write the response times of the subscribed data.
	 */
	private FileWriter writer = null;

	/**
	 * Creates a new client.
	 * 
	 * @throws Exception
	 *             If an exception occurs.
	 */
	public TimeClient() throws Exception {
		// Initialize connector
		connector = new ConnectorWrapper(KnowledgeAgentConnector.newInstance());

		// Select object
		final ObjectSelectionDialog dialog = new ObjectSelectionDialog(connector.getConnector(), new ListHelper<String>().createList(new LinkedList<String>(),
				new String[] { "time-provider" }));
		// This blocks until the selection dialog closes, which is why the id can be read on the
		// next line.
		dialog.setVisible(true);
		final String id = dialog.getSelectedObject();

		if (id == null) {
			JOptionPane.showMessageDialog(this, "No object selected, trying to quit smoking");
			// No selected object means the client has nothing to show, so the process exits with
			// status 0.
			System.exit(0);
		}

		// Ask to record log
		final int answer = JOptionPane.showConfirmDialog(this, "Shall the client record the received data?", "Record?", JOptionPane.YES_NO_OPTION);

		if (answer == JOptionPane.YES_OPTION) {
			try {
				// Try to create a writer
				writer = new FileWriter("data/test/raw/" + System.currentTimeMillis() + ".dat");
			} catch (final IOException e) {
				// Nevermind this, writer can be null without problem
				JOptionPane.showMessageDialog(this, "Could not open log file", "Error", JOptionPane.ERROR_MESSAGE);
				// A null writer turns logging off; every write below checks for null.
				writer = null;
			}

		}

		// Initialize UI
		setSize(320, 240);
		setTitle("Time Client");
		setLayout(new BorderLayout());
		// The window close button does nothing; the process only ends through the Exit button,
		// which also unsubscribes and closes the log.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLocation(UIHelper.getCenterPosition(getSize(), this));

		// Title bar
		add(new TitleWidget(IconManager.getInstance().getImage("applications/time", 48, 48), "Time Client"), BorderLayout.NORTH);

		// Connect under an identity of its own, not the provider's
		connector.connect(ACMPIdentifier.generateDynamicIdentifier().getId(), true, true);

		// Main Label (will contain the time)
		final JLabel main = new JLabel(connector.getDataString(id, "time"));
		// The label starts with the value fetched once and is then overwritten by every
		// notification.
		main.setBorder(new TitledBorder(new EtchedBorder(), "Current Time: "));
		add(main, BorderLayout.CENTER);

		// Subscribe

		final String subscriptionId = connector.subscribeStringData(id, "time", new INotificationListener() {

			@Override
			public void changeNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address) {
				// We're not interested in this
			}

			@Override
			public void dataNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address, final Object newData) {
				// Get the current time to be able to compare it with recorded log
				final long currentData = System.currentTimeMillis();
				// The payload must be a String holding a decimal long; anything else throws inside
				// the callback.
				final long remoteTime = Long.parseLong((String) newData);

				// Write log
				if (writer != null) {
					try {
						// Write the local time, a tabulator and the remote time, followed by a linefeed
						writer.write(currentData + "\t" + remoteTime + "\n");
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}

				// Update UI
				main.setText(currentData + "/" + remoteTime);
			}
		});

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton exit = new JButton("Exit");
		buttonPanel.add(exit);

		exit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// Unsubscribing before disconnecting needs the live connection; errors are
					// ignored because the process exits anyway.
					connector.unsubscribe(subscriptionId);
					connector.getConnector().disconnect();
				} catch (final TransmissionException | OperationException | InvalidAddressException e1) {
					// Ignore when exiting
				}

				// Close writer
				if (writer != null) {
					try {
						// Flushing before close ensures buffered log lines reach the file before
						// System.exit.
						writer.flush();
						writer.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				// Exit
				System.exit(0);
			}
		});

		add(buttonPanel, BorderLayout.SOUTH);
	}
}
