/*
 * Builds the agent's main Swing window as a lazily created singleton. The constructor sets the
 * look and feel, frame geometry and close behaviour, then builds the toolbar and menu, then the
 * tabbed pane with eleven fixed views. Start and stop actions are shared between menu items and
 * toolbar buttons and drive the agent core singleton. Other code can add tabs later through
 * addPanel, which works because the tabbed pane always exists once construction has finished.
 */
package de.tum.in.net.authone.knowledgeagent.ui;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.ComponentPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.HealthPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.InformationPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.InternalsPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.KnowledgeStorePanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.ModelPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.NetworksPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.SecurityPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.ServicePanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.SubscriptionPanel;
import de.tum.in.net.authone.knowledgeagent.ui.internal.panels.UserPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class AgentUI extends JFrame {

	private static final Logger sLogger = Logger.getLogger(AgentUI.class);
	
	private static final long serialVersionUID = -6374890035085804273L;
	
	/**
	 * Holds the single frame; it stays null until the first getInstance call.
	 */
	private static AgentUI instance = null;
	
	/**
	 * Creates the frame on first use and returns the same object on every later call; no locking
	 * guards the null check.
	 */
	public static AgentUI getInstance() {
		if (instance == null) instance = new AgentUI();
		return instance;
	}
	
	private JTabbedPane mainPane;
	
	/**
	 * Private so getInstance is the only way to obtain the frame.
	 */
	private AgentUI() {
		try {
			// The look and feel is set before any component is created, so all the panels built
			// below pick it up; if it cannot be loaded, only an error is logged and the default
			// stays in place.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			sLogger.error("Could not load Nimbus look and feel, falling back to normal");
		}
		
		super.setTitle("Knowledge Agent");
		super.setSize(1024, 600);
		super.setLocation(50, 50);
		super.setIconImage(IconManager.getInstance().getImage("about", 16, 16));
		// Closing the window only hides it, so the process keeps running; only the stop action
		// below ends it.
		super.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		super.setLayout(new BorderLayout());
		
		// Controls go to the NORTH region and the tab pane to CENTER, so the two calls fill
		// separate regions of the BorderLayout.
		this.createControls();
		this.createPanels();
	}
	
	/**
	 * Creates mainPane and adds it before any tab is added; addPanel depends on this field being
	 * set.
	 */
	private void createPanels() {
		this.mainPane = new JTabbedPane();
		super.add(this.mainPane, BorderLayout.CENTER);

		// Each tab pairs a title with a 22x22 icon from IconManager and a freshly built panel, in
		// the order the tabs appear.
		this.mainPane.addTab("Information", new ImageIcon(IconManager.getInstance().getImage("views/home", 22, 22)), new InformationPanel());
		this.mainPane.addTab("Network & Agents", new ImageIcon(IconManager.getInstance()
				.getImage("views/network", 22, 22)), new NetworksPanel());
		this.mainPane.addTab("Store", new ImageIcon(IconManager.getInstance()
				.getImage("views/store", 22, 22)), new KnowledgeStorePanel());
		this.mainPane.addTab("Subscriptions", new ImageIcon(IconManager.getInstance()
				.getImage("views/subscriptions", 22, 22)), new SubscriptionPanel());
		this.mainPane.addTab("Models", new ImageIcon(IconManager.getInstance()
				.getImage("views/models", 22, 22)), new ModelPanel());
		this.mainPane.addTab("Components", new ImageIcon(IconManager.getInstance()
				.getImage("views/components", 22, 22)), new ComponentPanel());
		this.mainPane.addTab("Security", new ImageIcon(IconManager.getInstance()
				.getImage("views/security", 22, 22)), new SecurityPanel());
		this.mainPane.addTab("Internals", new ImageIcon(IconManager.getInstance()
				.getImage("views/internals", 22, 22)), new InternalsPanel());
		this.mainPane.addTab("Services", new ImageIcon(IconManager.getInstance()
				.getImage("views/services", 22, 22)), new ServicePanel());
		this.mainPane.addTab("Users", new ImageIcon(IconManager.getInstance()
				.getImage("views/users", 22, 22)), new UserPanel());
		this.mainPane.addTab("Health", new ImageIcon(IconManager.getInstance()
				.getImage("views/health", 22, 22)), new HealthPanel());
	}
	
	/**
	 * Builds the toolbar and menu bar; menu items and toolbar buttons share the same listener
	 * objects, so a change to a listener affects both entry points.
	 */
	private void createControls() {
		final JToolBar toolbar = new JToolBar();
		super.add(toolbar, BorderLayout.NORTH);
		
		final JMenuBar menubar = new JMenuBar();
		super.setJMenuBar(menubar);
		
		// Starts the agent by calling run on the core singleton directly from the event that
		// triggered it.
		final ActionListener startAgentListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AgentCore.getInstance().run();
			}
		};
		
		// Shows a wait cursor while the core shuts down, then ends the whole process with exit
		// status 0.
		final ActionListener stopAgentListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AgentUI.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				AgentCore.getInstance().shutdown();
				System.exit(0);
			}
		};
		
		final JMenu agentMenu = new JMenu("Agent");
		menubar.add(agentMenu);
		
			final JMenuItem startAgentItem = new JMenuItem("Start Agent", new ImageIcon(IconManager
					.getInstance().getImage("commands/start", 16, 16)));
			startAgentItem.addActionListener(startAgentListener);
			agentMenu.add(startAgentItem);
			
			final JMenuItem stopAgentItem = new JMenuItem("Stop Agent", new ImageIcon(IconManager
					.getInstance().getImage("commands/shutdown", 16, 16)));
			stopAgentItem.addActionListener(stopAgentListener);
			agentMenu.add(stopAgentItem);
			
	
		final JButton startAgent = new JButton(new ImageIcon(IconManager.getInstance().getImage(
				"commands/start", 32, 32)));
		startAgent.setToolTipText("Starts the agent (if not already running)");
		startAgent.addActionListener(startAgentListener);
		toolbar.add(startAgent);

		final JButton stopAgent = new JButton(new ImageIcon(IconManager.getInstance().getImage(
				"commands/shutdown", 32, 32)));
		stopAgent.setToolTipText("Stops the agent (if running)");
		stopAgent.addActionListener(stopAgentListener);
		toolbar.add(stopAgent);
		
		final JButton hideWindow = new JButton(new ImageIcon(IconManager.getInstance().getImage(
				"commands/hide-ui", 32, 32)));
		hideWindow.setToolTipText("Hides the UI window");
		// Only hides the frame; the agent keeps running and getInstance can show the same frame
		// again.
		hideWindow.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				AgentUI.this.setVisible(false);
			}
		});
		toolbar.add(hideWindow);
	}
	
	/**
	 * Adds a tab at the end of the tab pane, after the eleven built in createPanels; the icon
	 * image is wrapped in a new ImageIcon.
	 */
	public void addPanel(JPanel panel, String title, Image icon) {
		this.mainPane.addTab(title, new ImageIcon(icon), panel);
	}

}
