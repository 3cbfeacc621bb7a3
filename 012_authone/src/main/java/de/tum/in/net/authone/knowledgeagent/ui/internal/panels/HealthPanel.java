/*
 * Builds a status panel that stacks a network section, an execution pool section and a system
 * section vertically under a title. The execution labels are filled from the agent thread pool at
 * construction. The panel then registers itself as a pool listener, so the four update callbacks
 * can rewrite those labels with new values. The network section gates three statistics buttons
 * behind a checkbox: they start disabled and follow the checkbox state, and clearing the checkbox
 * also deactivates NetworkStatistics.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.threading.IExecutionThreadPoolListener;
import de.tum.in.net.authone.knowledgeagent.statistics.NetworkStatistics;
import de.tum.in.net.authone.knowledgeagent.ui.dialogs.ExecutionThreadMonitor;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel which displays the current system/network health.
 * 
 */
public class HealthPanel extends JPanel implements
		IExecutionThreadPoolListener {

	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 3103383413910281205L;

	/**
	 * Labels written by the pool listener callbacks; they are created in createExecutionHealth and
	 * stay null until then.
	 */
	private JLabel threadCount;
	private JLabel policy;
	private JLabel taskCount;
	private JLabel handledTasks;

	/**
	 * Network section widgets, created in createNetworkHealth with initial texts of 0 and 0 byte.
	 */
	private JLabel requestsLabel;
	private JLabel receivedData;
	private JLabel sentData;
	private JList messageList;

	/**
	 * The listener is registered last, after the section builders have created the execution
	 * labels. Registering earlier could let a callback reach a label that is still null.
	 */
	public HealthPanel() {
		setLayout(new BorderLayout());
		add(new TitleWidget(IconManager.getInstance().getImage("views/health", 48, 48),
				"System Health"), BorderLayout.NORTH);

		// Add main panel (inc. all other components)
		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));

		// Network health
		main.add(createNetworkHealth());

		// Execution health
		main.add(createExecutionHealth());

		// System health
		main.add(createSystemHealth());

		// Add the main panel to the panel
		add(main);

		// add this as listener to execution thread pool
		AgentCore.getInstance().getThreadPool().addListener(this);
	}

	/**
	 * A five-by-two grid holding four label pairs (thread count, policy name, queued task count
	 * and handled task count) and then the details button. Each value is read once from the thread
	 * pool here, and the listener callbacks keep it current afterwards.
	 */
	private JPanel createExecutionHealth() {
		// Panel which holds the information about the execution pool
		JPanel panel = new JPanel(new GridLayout(5, 2));
		panel.setBorder(new TitledBorder(new EtchedBorder(),
				"Execution Health"));

		panel.add(new JLabel("Current threads: "));
		threadCount = new JLabel(String.valueOf(AgentCore.getInstance()
				.getThreadPool().getThreadCount()));
		panel.add(threadCount);

		panel.add(new JLabel("Current policy: "));
		policy = new JLabel(AgentCore.getInstance().getThreadPool()
				.getPolicyName());
		panel.add(policy);

		panel.add(new JLabel("Current tasks: "));
		taskCount = new JLabel(String.valueOf(AgentCore.getInstance()
				.getThreadPool().getTaskCount()));
		panel.add(taskCount);

		panel.add(new JLabel("Handled tasks: "));
		handledTasks = new JLabel(String.valueOf(AgentCore.getInstance()
				.getThreadPool().getHandledTasks()));
		panel.add(handledTasks);

		JButton showDetails = new JButton("Show Details");
		// Each click opens a new ExecutionThreadMonitor window.
		showDetails.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Open the dialog which shows details about the
				// execution pool
				new ExecutionThreadMonitor().setVisible(true);
			}
		});
		panel.add(showDetails);

		return panel;
	}

	private JPanel createSystemHealth() {
		JPanel main = new JPanel();

		// TODO: System health

		return main;
	}

	/**
	 * Lays out the checkbox row at the top, the statistics labels and message list in the middle,
	 * and the three control buttons at the bottom.
	 */
	private Component createNetworkHealth() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), "Network Health"));

		// Create panel which allows activation of network statistics
		JPanel enablePanel = new JPanel(new BorderLayout());
		enablePanel.add(new JLabel(IconManager.getInstance().getIcon("views/network", 32,
				32)), BorderLayout.WEST);

		final JCheckBox enableBox = new JCheckBox(
				"Enable Network Statistics");
		enablePanel.add(enableBox, BorderLayout.CENTER);

		panel.add(enablePanel, BorderLayout.NORTH);

		// Add panel which displays data describing network health
		JPanel viewPanel = new JPanel(new BorderLayout());

		JPanel statPanel = new JPanel(new GridLayout(3, 2));
		statPanel.add(new JLabel("Handled Requests: "));
		requestsLabel = new JLabel("0");
		statPanel.add(requestsLabel);

		statPanel.add(new JLabel("Received Data: "));
		receivedData = new JLabel("0 byte");
		statPanel.add(receivedData);

		statPanel.add(new JLabel("Sent Data: "));
		sentData = new JLabel("0 byte");
		statPanel.add(sentData);

		viewPanel.add(statPanel, BorderLayout.NORTH);

		// Add pane which displays message going through the network
		messageList = new JList();

		viewPanel.add(new JScrollPane(messageList), BorderLayout.CENTER);

		panel.add(viewPanel, BorderLayout.CENTER);

		// Controls for the statistics
		JPanel controlPanel = new JPanel(new GridLayout(1, 3));

		final JButton activateStats = new JButton("Activate Statistics");
		activateStats.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NetworkStatistics.getInstance().activate();
			}
		});
		// All three buttons start disabled because the checkbox starts unchecked, and the checkbox
		// listener below keeps them in step.
		activateStats.setEnabled(false);
		controlPanel.add(activateStats);

		final JButton deactivateStats = new JButton("Deactivate Statistics");
		deactivateStats.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NetworkStatistics.getInstance().deactivate();
			}
		});
		deactivateStats.setEnabled(false);
		controlPanel.add(deactivateStats);

		final JButton clearStats = new JButton("Clear Statistics");
		clearStats.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NetworkStatistics.getInstance().clear();
			}
		});
		clearStats.setEnabled(false);
		controlPanel.add(clearStats);

		// Add action listener to enablebox
		enableBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Every toggle sets the enabled state from the checkbox, so the buttons can be
				// used only while the box is checked.
				activateStats.setEnabled(enableBox.isSelected());
				deactivateStats.setEnabled(enableBox.isSelected());
				clearStats.setEnabled(enableBox.isSelected());

				// Check if we should disable the statistic collection
				if (!enableBox.isSelected()) {
					// Unchecking also stops collection, so statistics cannot keep running once
					// their controls are disabled.
					NetworkStatistics.getInstance().deactivate();
				}
			}
		});

		panel.add(controlPanel, BorderLayout.SOUTH);

		return panel;
	}

	@Override
	public void updateHandledTasks(long amount) {
		handledTasks.setText(String.valueOf(amount));
	}

	@Override
	public void updatePolicy(String name) {
		policy.setText(name);
	}

	@Override
	public void updateQueueSize(int size) {
		// Each callback only rewrites its label with the value the pool passes in; for example,
		// updateQueueSize(3) shows 3 as the current task count.
		taskCount.setText(String.valueOf(size));
	}

	@Override
	public void updateThreadCount(int count) {
		threadCount.setText(String.valueOf(count));
	}
}
