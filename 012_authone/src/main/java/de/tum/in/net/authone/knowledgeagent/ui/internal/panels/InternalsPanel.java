/*
 * Shows live networking state and lets the user switch request monitoring on or off. The
 * constructor builds three sections from the Networking singleton: network adapters, integration
 * state and monitoring counters. It then registers the panel as both an integration listener and a
 * network listener. The listener callbacks rewrite the labels and the request list that the
 * builders created. Clicking the checkbox sends the new monitoring state back to Networking. Each
 * tracked request is kept in a local list and drawn green once executed and red until then.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.network.Networking;
import de.tum.in.net.authone.knowledgeagent.network.internal.NetworkAdapter;
import de.tum.in.net.authone.knowledgeagent.network.listener.IIntegrationListener;
import de.tum.in.net.authone.knowledgeagent.network.listener.INetworkListener;
import de.tum.in.net.authone.knowledgeagent.network.listener.RequestMarrow;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class InternalsPanel extends JPanel implements IIntegrationListener, INetworkListener {
	private static final long serialVersionUID = 708798151615789897L;
		
	public InternalsPanel() {
		// set layout
		this.setLayout(new BorderLayout());
		
		// add title widget
		this.add(new TitleWidget(IconManager.getInstance().getImage("views/internals", 48, 48),
				"Internals States"), BorderLayout.NORTH);
		
		// add main panel
		JPanel mainPanel = new JPanel();
		// Sections are stacked vertically in the order added: network, integration, monitoring.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		
		// add network panel
		mainPanel.add(this.createNetworkPanel());
		
		// add integration panel
		mainPanel.add(this.createIntegrationPanel());
		
		// add monitoring panel
		mainPanel.add(this.createMonitoringPanel());
		
		this.add(mainPanel, BorderLayout.CENTER);
		
		// attach listeners
		Networking.getInstance().getIntegrationManager().addListener(this);
		// Listeners are attached only after all builders have run, because the callbacks write
		// into labels such as queueLoad and threadCount that stay null until createMonitoringPanel
		// assigns them.
		Networking.getInstance().addListener(this);
	}
	
	/**
	 * Field initializers run before the constructor body, so this list and the integration labels
	 * already exist when the builders use them.
	 */
	private JList requestList = new JList();
	/**
	 * Holds every request reported through requestAdded and acts as the lock for it. Entries are
	 * added and never removed, so the list grows for the panel's lifetime.
	 */
	private java.util.List<RequestMarrow> requests = new ArrayList<RequestMarrow>();
	private JLabel queueLoad;
	private JLabel threadCount;
	private JCheckBox requestMonitoring;
	private JLabel handledRequests;
	
	private JPanel createMonitoringPanel() {
		JPanel panel = new JPanel(new GridLayout(1, 2));
		panel.setBorder(new TitledBorder(new EtchedBorder(), "Network Monitoring"));
		
		// With 8 components, GridLayout(5, 2) yields 2 columns and uses 4 of the 5 rows, pairing
		// each caption with its value.
		JPanel infoPanel = new JPanel(new GridLayout(5, 2));
		infoPanel.add(new JLabel("Queue load: "));
		// Initial values are snapshots, and later changes arrive only through the update
		// callbacks.
		this.queueLoad = new JLabel(String.valueOf(Networking.getInstance().getQueueLoad()));
		infoPanel.add(this.queueLoad);
		infoPanel.add(new JLabel("Handled requests: "));
		this.handledRequests = new JLabel(String.valueOf(Networking.getInstance().getHandledRequests()));
		infoPanel.add(this.handledRequests);
		infoPanel.add(new JLabel("Thread count: "));
		this.threadCount = new JLabel(String.valueOf(Networking.getInstance().getThreadCount()));
		infoPanel.add(this.threadCount);
		infoPanel.add(new JLabel("Request Monitoring: "));
		this.requestMonitoring = new JCheckBox();
		// The checkbox starts in sync with the current monitoring state.
		this.requestMonitoring.setSelected(Networking.getInstance().isRequestMonitoringEnabled());
		this.requestMonitoring.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click passes the checkbox's new selected state to Networking.
				Networking.getInstance().requestMonitoring(requestMonitoring.isSelected());
			}
		});
		infoPanel.add(this.requestMonitoring);
		panel.add(infoPanel);
		
		JPanel requestPanel = new JPanel(new BorderLayout());
		this.requestList.setCellRenderer(new RequestListCellRenderer());
		JScrollPane pane = new JScrollPane(this.requestList);
		pane.setBorder(new EtchedBorder());
		requestPanel.add(pane, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		requestPanel.add(buttonPanel, BorderLayout.SOUTH);
		panel.add(requestPanel);
		return panel;
	}

	/**
	 * Both labels start from the integration manager's current id and state, and the two
	 * integration callbacks replace the text later.
	 */
	private JLabel integrationState = new JLabel(String.valueOf(Networking.getInstance().getIntegrationManager().getIntegrationState()));
	private JLabel integrationId = new JLabel(String.valueOf(Networking.getInstance().getIntegrationManager().getIntegrationId()));
	
	private JComponent createIntegrationPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(new EtchedBorder(), "Integration Manager"));
		// When rows are non-zero, GridLayout derives the columns: 6 components over 5 rows gives
		// (6 + 5 - 1) / 5 = 2 columns, so captions and values sit in pairs.
		panel.setLayout(new GridLayout(5, 4));
		
		panel.add(new JLabel("Integration State: "));
		panel.add(this.integrationState);
		
		panel.add(new JLabel("Integration ID: "));
		panel.add(this.integrationId);
		
		JButton stopIntegration = new JButton("Stop Integration Process");
		panel.add(stopIntegration);
		
		JButton startIntegration = new JButton("Restart Integration Process");
		panel.add(startIntegration);
		return panel;
	}

	private Component createNetworkPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), "Network Interfaces"));
		java.util.List<NetworkAdapter> adapters = Networking.getInstance().getNetworkAdapters();
		// The adapter list is a copy taken at construction, and adapters added or removed later do
		// not appear.
		JList adapterList = new JList(adapters.toArray());
		panel.add(new JScrollPane(adapterList), BorderLayout.WEST);
		return panel;
	}

	public void integrationIdChanged(int newId) {
		this.integrationId.setText(String.valueOf(newId));
	}

	public void integrationStateChanged(boolean integrated) {
		this.integrationState.setText(String.valueOf(integrated));
	}

	public void requestAdded(RequestMarrow marrow) {
		// The lock keeps the add and the array copy atomic against other callers of requestAdded.
		synchronized (this.requests) {
			this.requests.add(marrow);
			// setListData takes a fresh array, so the JList shows a copy that already contains the
			// new request.
			this.requestList.setListData(this.requests.toArray());
			this.requestList.revalidate();
			this.requestList.repaint();
		}
	}

	/**
	 * The list data is left unchanged, and the repaint makes the renderer read isExecuted again so
	 * the request's colour changes to green.
	 */
	public void requestExecuted(RequestMarrow marrow) {
		this.requestList.revalidate();
		this.requestList.repaint();
	}
	
	/**
	 * A single label instance is reused for every cell and given each request's text and colour in
	 * turn.
	 */
	private class RequestListCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 7256206468373739537L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			RequestMarrow m = (RequestMarrow)value;
			// Executed requests are drawn in green and pending ones in red.
			this.setText(m.toString());
			if (m.isExecuted())
				this.setForeground(Color.GREEN);
			else
				this.setForeground(Color.RED);
			return this;
		}
		
	}

	public void requestMonitoringEnabled(boolean state) {
		// setSelected does not fire ActionEvents, so mirroring the state here does not call
		// requestMonitoring again.
		this.requestMonitoring.setSelected(state);		
	}

	public void updateQueueLoad(int size) {
		this.queueLoad.setText(String.valueOf(size));
	}

	public void updateThreadCount(int number) {
		this.threadCount.setText(String.valueOf(number));
	}

	public void updateHandledRequests(long amount) {
		this.handledRequests.setText(String.valueOf(amount));
	}
}
