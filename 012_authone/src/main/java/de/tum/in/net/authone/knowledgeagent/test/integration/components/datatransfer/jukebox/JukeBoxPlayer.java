package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;

/**
 * Holds the playlist and playback settings and reports each change back to the service. One JMF
 * Player is created lazily for the song at the pointer.
 */
class JukeBoxPlayer {

	private MediaLocator locator = null;

	private final Mediathek mediathek;

	private Player player = null;

	private int playerPointer = -1;

	private boolean playing = false;

	private List<String> playlist = new ArrayList<String>();

	private int pointer = 0;

	private boolean repeat = false;

	private JukeBoxService service;

	private boolean shuffle = false;

	private final Random random = new Random();

	/**
	 * Starts at 49; any change is clamped to 0..100 by updateVolume.
	 */
	private int volume = 49;

	public JukeBoxPlayer(JukeBoxService service, Mediathek mediathek) {
		this.mediathek = mediathek;
		this.service = service;
	}

	public void addSong(String songName) {
		playlist.add(songName);
		// The whole list is published after every add.
		service.updatePlaylist(playlist);
	}

	public void decreaseVolume() {
		volume--;
		updateVolume();
	}

	public Object getCurrentPosition() {
		return null;
	}

	/**
	 * Returns a copy, so callers cannot change the internal playlist.
	 */
	public String[] getPlaylist() {
		String[] data = new String[playlist.size()];
		data = playlist.toArray(data);
		return data;
	}

	public int getPlaylistPosition() {
		return pointer;
	}

	public Object getSongLength() {
		return null;
	}

	public int getVolume() {
		return volume;
	}

	public void increaseVolume() {
		volume++;
		updateVolume();
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public boolean isShuffle() {
		return shuffle;
	}

	/**
	 * Only moves the pointer and publishes it; the active Player keeps playing its own media until
	 * play is next started.
	 */
	public void next() {
		pointer++;
		updatePlaying();
	}

	public void play(boolean start) {

		// A Player made for another song is released before starting, so the selected song loads.
		if (start && player != null && pointer != playerPointer) {
			player.stop();
			player.close();
			player = null;
		}

		// Once a Player exists for the selected song, start and stop act on it alone.
		if (player != null) {
			if (start) {
				player.start();
			} else {
				player.stop();
			}
		} else {

			// A pointer of -1, or one outside the playlist, means no song is selected.
			if (pointer < 0 || pointer >= playlist.size() || !start) {
				// nothing to do here
			} else {
				try {
					// The pointer is inside the list here, so playlist.get does not throw.
					locator = new MediaLocator(new URL("file://"
							+ mediathek.getFile(playlist.get(pointer))
									.getAbsolutePath()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
					playing = false;
					return;
				}

				try {
					player = Manager.createPlayer(locator);
				} catch (NoPlayerException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// A failed creation leaves player null, so playing is false and the service is not
				// notified.
				if (player == null) {
					playing = false;
					return;
				}

				playerPointer = pointer;

				player.addControllerListener(new ControllerListener() {
					public void controllerUpdate(ControllerEvent event) {
						if (event instanceof EndOfMediaEvent) {
							// At end of media the next song starts: with shuffle a random one, and
							// after the last one the first again with repeat, else playing stops.
							if (shuffle) {
								setSong(random.nextInt(playlist.size()));
							} else if (repeat && pointer + 1 >= playlist.size()) {
								setSong(0);
							} else {
								JukeBoxPlayer.this.next();
							}
							// the finished Player is released, even when the same song comes again
							playerPointer = -1;
							play(pointer < playlist.size());
						}
					}
				});
				player.start();
			}
		}

		// Keeps and reports the requested state, even when nothing was started because the pointer
		// was -1.
		playing = start;
		service.updatePlaying(start);
	}

	public void previous() {
		pointer--;
		updatePlaying();
	}

	public void repeat(boolean value) {
		repeat = value;
		service.updateRepeat(value);
	}

	public void setCurrentPosition(String data) {

	}

	public void setSong(int index) {
		pointer = index;
		updatePlaying();
	}

	public void setVolume(int level) {
		volume = level;
		updateVolume();
	}

	public void shuffle(boolean value) {
		shuffle = value;
		service.updateShuffle(value);
	}

	private void updatePlaying() {
		service.updatePointer(pointer);
		// Publishes the playing flag as it stands.
		service.updatePlaying(playing);
	}

	private void updateVolume() {

		// Values are clamped before publishing, so 101 is reported as 100 and -1 as 0.
		if (volume > 100) {
			volume = 100;
		}

		if (volume < 0) {
			volume = 0;
		}

		service.updateVolume(volume);
	}

}
