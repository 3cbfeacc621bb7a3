/*
 * A Swing panel with a title, the player's playlist beside the media files found by Mediathek, and
 * a control bar. Previous, play, next, shuffle and repeat act on the JukeBoxPlayer directly. The
 * refresh button makes Mediathek rescan its folder. JukeBoxService calls the setter and update
 * methods so the panel reflects state changes made by remote requests.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Control UI of potential Jukebox plugin.
 * 
 */
class JukeBoxUIControl extends JPanel {

	private static final long serialVersionUID = 9219634955902452248L;

	/**
	 * Icon names such as "play" or "shuffle_on" are resolved against this classpath folder.
	 */
	private final IconManager iconManager = new IconManager(
			"de/tum/in/net/authone/knowledgeagent/test/integration/components/datatransfer/jukebox/icons/");

	private final JList playList;

	private final JList mediathek;

	private JSlider volSlider;

	private JToggleButton playButton;

	private JToggleButton shuffleButton;

	private JToggleButton repeatButton;

	/**
	 * The parameter mediathek hides the JList field of the same name. Inside this constructor, an
	 * unqualified mediathek is the Mediathek object, and this.mediathek is the list.
	 */
	public JukeBoxUIControl(final JukeBoxPlayer player, final Mediathek mediathek) {
		// define some defaults
		this.playList = new JList();
		this.mediathek = new JList();

		setLayout(new BorderLayout());

		// title widget
		add(new TitleWidget(this.iconManager.getImage("application", 48, 48), "JukeBox Service Control", false),
				BorderLayout.NORTH);

		// list panels
		final JPanel listPanels = new JPanel(new GridLayout(1, 2));

		final JScrollPane pPane = new JScrollPane(this.playList);
		pPane.setBorder(new TitledBorder(new EtchedBorder(), "Playlist"));
		listPanels.add(pPane);
		// The list starts out showing the player's playlist as it is at construction. Later
		// changes arrive through setPlaylist.
		this.playList.setListData(player.getPlaylist());

		final JScrollPane mPane = new JScrollPane(this.mediathek);
		mPane.setBorder(new TitledBorder(new EtchedBorder(), "Mediathek"));
		listPanels.add(mPane);
		// The list shows File objects, so each row is rendered from the File's string form, its
		// path, and not from the display names Mediathek uses as keys.
		this.mediathek.setListData(mediathek.getFiles());

		add(listPanels, BorderLayout.CENTER);

		// buttons
		final JPanel controlsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		add(controlsPanel, BorderLayout.SOUTH);

		// The slider's range is 0 to 100; no listener is attached to it.
		this.volSlider = new JSlider(0, 100);
		controlsPanel.add(this.volSlider);

		final JButton previousButton = new JButton(this.iconManager.getIcon("previous", 22, 22));
		controlsPanel.add(previousButton);
		previousButton.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				player.previous();
			}
		});

		this.playButton = new JToggleButton(this.iconManager.getIcon("play", 22, 22));
		this.playButton.setPressedIcon(this.iconManager.getIcon("pause", 22, 22));
		controlsPanel.add(this.playButton);
		this.playButton.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// The new selection state of the toggle is the requested play state, so pressing
				// it while playing asks the player to pause.
				player.play(JukeBoxUIControl.this.playButton.isSelected());
			}
		});

		final JButton nextButton = new JButton(this.iconManager.getIcon("next", 22, 22));
		controlsPanel.add(nextButton);
		nextButton.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				player.next();
			}
		});

		// settings
		this.shuffleButton = new JToggleButton(this.iconManager.getIcon("shuffle_on", 22, 22));
		controlsPanel.add(this.shuffleButton);
		this.shuffleButton.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				player.shuffle(JukeBoxUIControl.this.shuffleButton.isSelected());
			}
		});

		this.repeatButton = new JToggleButton(this.iconManager.getIcon("repeat", 22, 22));
		controlsPanel.add(this.repeatButton);
		this.repeatButton.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				player.repeat(JukeBoxUIControl.this.repeatButton.isSelected());
			}
		});

		// mediathek
		final JButton refreshMediathek = new JButton(this.iconManager.getIcon("mediathek-refresh", 22, 22));
		controlsPanel.add(refreshMediathek);
		refreshMediathek.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// Only the Mediathek is rescanned here; the list keeps its data until setMediathek
				// is called.
				mediathek.updateMediathek();
			}
		});
	}

	public void setMediathek(final File[] files) {
		this.mediathek.setListData(files);
	}

	public void setPlaylist(final String[] songs) {
		this.playList.setListData(songs);
	}

	/**
	 * setSelected on a toggle button fires no ActionEvent. Reflecting the player's state here
	 * therefore does not call player.play again and cause a loop.
	 */
	public void updatePlaying(final boolean playStatus) {
		this.playButton.setSelected(playStatus);
	}

	/**
	 * The pointer is a playlist index. JList ignores an index at or beyond the list size, so a
	 * pointer past the shown list leaves the selection unchanged.
	 */
	public void updatePointer(final int pointer) {
		this.playList.setSelectedIndex(pointer);
	}

	public void updateRepeat(final boolean repeat) {
		this.repeatButton.setSelected(repeat);
	}

	public void updateShuffle(final boolean shuffle) {
		this.shuffleButton.setSelected(shuffle);
	}

}
