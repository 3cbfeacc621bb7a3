/*
 * Builds a Swing control window for the jukebox, doing all its work in the constructor. It
 * connects a knowledge agent connector, checks that two nodes exist by id, and lays out a
 * playlist, a volume column and a row of playback buttons before showing the frame. Each control
 * writes its value through the connector wrapper to a path under the first node, such as
 * controls/vol or status/play-status. The slider and toggle buttons are first filled from those
 * same paths. Songs picked in a dialog are appended to a local array behind the list and written
 * as numbered playlist entries under the second node.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class JukeBoxClient extends JFrame {

	private static final long serialVersionUID = -2252494477871531251L;

	private static final Logger sLogger = Logger.getLogger(JukeBoxClient.class);

	/**
	 * Sets up console logging and tries the Nimbus look and feel, keeping the default one if
	 * loading fails. Constructing the frame connects and shows it, so nothing else is needed here.
	 */
	public static void main(String[] args) {
		BasicConfigurator.configure();
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e) {
			sLogger.error("Could not load Nimbus look and feel, falling back to normal");
		}

		new JukeBoxClient();
	}

	private final IconManager iconManager;

	private final KnowledgeAgentConnector connector;
	private final ConnectorWrapper wrapper;

	/**
	 * Shows playlistData, which starts empty and is replaced by a longer copy on each addition;
	 * the first addition is therefore written remotely as entry [1].
	 */
	private JList playlist = new JList();

	private String[] playlistData = new String[0];

	public JukeBoxClient() {
		// Icons are loaded from this package's icons folder.
		iconManager = new IconManager(
				"de/tum/in/net/authone/knowledgeagent/test/integration/components/datatransfer/jukebox/icons/");
		connector = KnowledgeAgentConnector.newInstance();
		wrapper = new ConnectorWrapper(connector);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Initialize Network connection
		try {
			// A failed connect is only logged and reported in a dialog. Construction goes on, so
			// later calls on the connector may fail and end up in their own catch blocks.
			connector.setProperties(ACMPIdentifier.generateDynamicIdentifier());
			connector.connect(null);
		} catch (Exception e) {
			sLogger.error("Could not connect to local agent", e);
			JOptionPane.showMessageDialog(this,
					"Could not connect to local agent", "Error",
					JOptionPane.ERROR_MESSAGE);
		}

		// The returned node set is discarded; the query only tests that the node is reachable. An
		// OperationException shows a dialog, while any other exception is only logged.
		try {
			connector.get(
					"node[@id='537d6795310ab956467669bf666c2d953564ab68']",
					ReturnValueType.NODESET, null);
		} catch (OperationException e) {
			sLogger.error("Could not find service", e);
			JOptionPane.showMessageDialog(this,
					"Could not find JukeBox service", "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			sLogger.error("Could not find agent", e);
		}

		// Same check for the second node, which is the one the playlist entries are written to
		// when songs are added.
		try {
			connector.get(
					"node[@id='228be0b3ce3aa0abc499350b4e3943eb0f352c30']",
					ReturnValueType.NODESET, null);
		} catch (OperationException e) {
			sLogger.error("Could not find service", e);
			JOptionPane.showMessageDialog(this,
					"Could not find JukeBox service", "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			sLogger.error("Could not find agent", e);
		}

		setLayout(new BorderLayout());
		setTitle("ACMP JukeBox");
		setSize(640, 480);
		// Centering uses the frame's size, so setSize must run before this line.
		setLocation(UIHelper.getCenterPosition(getSize(), this));
		setIconImage(iconManager.getImage("application", 16, 16));

		TitleWidget widget = new TitleWidget(iconManager.getImage(
				"application", 48, 48), "JukeBox");
		add(widget, BorderLayout.NORTH);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(new JScrollPane(playlist), BorderLayout.CENTER);

		JPanel volPanel = new JPanel(new BorderLayout());
		mainPanel.add(volPanel, BorderLayout.EAST);

		final JButton volUp = new JButton(new ImageIcon(iconManager.getImage(
				"vol_up", 22, 22)));
		final JButton volDown = new JButton(new ImageIcon(iconManager.getImage(
				"vol_down", 22, 22)));
		final JSlider volSlider = new JSlider(JSlider.VERTICAL, 0, 100, 0);
		volSlider.setSnapToTicks(true);
		volSlider.setPaintTicks(true);
		volSlider.setPaintTrack(true);

		volPanel.add(volUp, BorderLayout.NORTH);
		volPanel.add(volSlider, BorderLayout.CENTER);
		volPanel.add(volDown, BorderLayout.SOUTH);

		volUp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Steps up by 5 and stops at 100, e.g. 97 becomes 102 and is clamped to 100.
				int val = volSlider.getValue() + 5;
				if (val > 100) {
					val = 100;
				}
				volSlider.setValue(val);
			}
		});

		volDown.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Steps down by 5 and stops at 0, e.g. 3 becomes -2 and is clamped to 0.
				int val = volSlider.getValue() - 5;
				if (val < 0) {
					val = 0;
				}

				volSlider.setValue(val);
			}
		});

		// Every value change is sent as an int to controls/vol, whether it comes from dragging,
		// the two buttons or the initial load; a failed write is only printed. JSlider also fires
		// while the knob is being dragged, so intermediate values are sent as well.
		volSlider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				System.out.println("New volume is "
						+ volSlider.getValue());
				try {
					wrapper.setData("537d6795310ab956467669bf666c2d953564ab68",
							"controls/vol", volSlider.getValue());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		try {
			// The slider is filled from the service after its change listener is attached, so this
			// first value is printed and sent back too. A value that is missing or not an integer falls back to
			// 50.
			volSlider.setValue(Integer.parseInt(wrapper.getDataString(
					"537d6795310ab956467669bf666c2d953564ab68", "controls/vol")));
		} catch (Exception e) {
			sLogger.warn("Could not get current volumne level, assuming 50%",
					e);
			volSlider.setValue(50);
		}

		add(mainPanel, BorderLayout.CENTER);

		JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// The add and remove icons come from the shared IconManager instance, not from this
		// package's icon folder.
		JButton addButton = new JButton(
				new ImageIcon(IconManager.getInstance().getImage(
						"actions/add", 22, 22)));
		addButton.setToolTipText("Add songs to the playlist");
		controlPanel.add(addButton);

		JButton removeButton = new JButton(new ImageIcon(IconManager
				.getInstance().getImage("actions/remove", 22, 22)));
		removeButton.setToolTipText("Remove songs from the playlist");
		controlPanel.add(removeButton);

		final JButton previousButton = new JButton(new ImageIcon(iconManager
				.getImage("previous", 22, 22)));
		previousButton.setToolTipText("Go to the previous song");
		controlPanel.add(previousButton);
		previousButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// Previous and next send the fixed string "true" as a trigger, so every click
					// writes the same value.
					wrapper.setData(
							"537d6795310ab956467669bf666c2d953564ab68",
							"controls/previous", "true");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		final ImageIcon playIcon = new ImageIcon(iconManager.getImage("play",
				22, 22));
		final ImageIcon pauseIcon = new ImageIcon(iconManager.getImage("pause",
				22, 22));
		// The pause icon shows while the button is selected, and selected matches a true
		// status/play-status.
		final JToggleButton playButton = new JToggleButton(playIcon);
		playButton.setPressedIcon(pauseIcon);
		playButton.setSelectedIcon(pauseIcon);
		playButton.setToolTipText("Play or Pause the current song");
		controlPanel.add(playButton);
		// setSelected does not fire action listeners, so loading the state here never writes it
		// back, unlike the slider. Boolean.parseBoolean gives false for null or anything other
		// than "true" ignoring case, which leaves the button unselected.
		try {
			playButton.setSelected(Boolean.parseBoolean(wrapper.getDataString(
					"537d6795310ab956467669bf666c2d953564ab68", "status/play-status")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		playButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// Sends the Boolean from isSelected, not the string form used by previous and
					// next.
					wrapper.setData("537d6795310ab956467669bf666c2d953564ab68",
							"status/play-status", playButton.isSelected());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		final JButton nextButton = new JButton(new ImageIcon(iconManager
				.getImage("next", 22, 22)));
		nextButton.setToolTipText("Go to the next song on the playlist");
		controlPanel.add(nextButton);
		nextButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					wrapper.setData("537d6795310ab956467669bf666c2d953564ab68",
							"controls/next", "true");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		final JToggleButton repeatButton = new JToggleButton(new ImageIcon(
				iconManager.getImage("repeat", 22, 22)));
		repeatButton.setToolTipText("Toggle repeat function");
		controlPanel.add(repeatButton);
		// Repeat follows the same pattern as play: the state is read from controls/repeat once,
		// and each later click writes the button's new selection.
		try {
			repeatButton.setSelected(Boolean.parseBoolean(wrapper
					.getDataString(
							"537d6795310ab956467669bf666c2d953564ab68",
							"controls/repeat")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		repeatButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					wrapper.setData("537d6795310ab956467669bf666c2d953564ab68",
							"controls/repeat", repeatButton.isSelected());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		final JToggleButton shuffleButton = new JToggleButton(new ImageIcon(
				iconManager.getImage("shuffle_off", 22, 22)));
		shuffleButton.setToolTipText("Toggle shuffle function");
		controlPanel.add(shuffleButton);
		// Shuffle is loaded and written the same way through controls/shuffle; if reading fails,
		// the button simply stays unselected.
		try {
			shuffleButton
					.setSelected(Boolean.parseBoolean(wrapper.getDataString(
							"537d6795310ab956467669bf666c2d953564ab68",
							"controls/shuffle")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		shuffleButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					wrapper.setData("537d6795310ab956467669bf666c2d953564ab68",
							"controls/shuffle", shuffleButton.isSelected());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		add(controlPanel, BorderLayout.SOUTH);

		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				MediathekDialog dialog = new MediathekDialog(connector);
				dialog.setVisible(true);

				// The selection is read as soon as setVisible returns; null means there is nothing
				// to add, and the playlist stays unchanged.
				String[] media = dialog.getSelected();

				if (media != null) {
					if (sLogger.isDebugEnabled()) {
						sLogger.debug(new StringBuilder("Selected ").append(
								media.length).append(" media items").toString());
					}

					// The list is rebuilt by copying: for 3 existing and 2 new items the result
					// has 5 entries, with the new ones at indexes 3 and 4.
					String[] currentData = playlistData;
					playlistData = new String[currentData.length
							+ media.length];

					System.arraycopy(currentData, 0, playlistData, 0,
							currentData.length);

					System.arraycopy(media, 0, playlistData,
							currentData.length, media.length);
					playlist.setListData(playlistData);

					// the new songs become entries of the player's playlist, which the service
					// reads
					for (int i = currentData.length; i < playlistData.length; i++) {
						try {
							// Entry positions start at 1, so array index 3 becomes
							// playlist-entry[4]. Each entry is written on its own, so a failed
							// write leaves that position unset on the remote side while the local
							// list still shows the song.
							wrapper.setData("228be0b3ce3aa0abc499350b4e3943eb0f352c30",
									"playlist/playlist-entry[" + (i + 1) + "]", playlistData[i]);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});

		// The frame is shown only after every component is added and its initial value is loaded.
		setVisible(true);
	}
}
