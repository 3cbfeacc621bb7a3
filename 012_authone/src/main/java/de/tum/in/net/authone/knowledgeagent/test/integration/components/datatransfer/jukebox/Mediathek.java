package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.jukebox;

import de.tum.in.net.authone.knowledgeagent.common.properties.PropertyHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Set;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.AbstractID3v2;

/**
 * Maps a display name to a media file found in the music folder (the setting
 * authone.services.jukebox.mediathek, by default the user's Music folder).
 */
class Mediathek {
	private HashMap<String, File> mediaFiles = new HashMap<String, File>();

	public Mediathek() {
		this.updateMediathek();
	}

	public File getFile(final String name) {
		return this.mediaFiles.get(name);
	}

	public Set<String> getNames() {
		return this.mediaFiles.keySet();
	}

	public File[] getFiles() {
		File[] data = new File[this.mediaFiles.size()];
		data = this.mediaFiles.values().toArray(data);
		return data;
	}

	/**
	 * Adds entries to the existing map and never removes any, so a file deleted from disk stays
	 * listed. Files that share an identifier overwrite each other, and the last one scanned wins.
	 */
	protected void updateMediathek() {
		File[] media;

		File base = new File(new PropertyHandler().getProperty(JukeBoxService.pMediathek, System.getProperty("user.home") + "/Music"));
		media = base.listFiles(new FilenameFilter() {

			public boolean accept(final File dir, final String name) {
				// The check looks at the end of the name only, without a dot, so a name such as
				// "foomp3" is also accepted.
				if (name.endsWith("mp3") || name.endsWith("mp4")) {
					return true;
				}
				else {
					return false;
				}
			}
		});

		// the music directory may be missing or unreadable
		if (media == null) {
			return;
		}

		for (File f : media) {
			String identifier = null;
			if (f.getName().endsWith("mp3")) {
				try {
					final MP3File mp3 = new MP3File(f);
					final AbstractID3v2 id3 = mp3.getID3v2Tag();
					// The artist and title are used only when both are non-empty; any failure,
					// including a file with no ID3v2 tag, falls back to the file name.
					if (!"".equals(id3.getLeadArtist()) && !"".equals(id3.getSongTitle())) {
						// UTF-16 tags come with NUL characters and undecoded byte order marks,
						// which XML can't hold or shows as U+FFFD: they are left out
						identifier = (id3.getLeadArtist() + " - " + id3.getSongTitle())
								.replaceAll("[^\\t\\n\\r\\x{20}-\\x{D7FF}\\x{E000}-\\x{FFFC}\\x{10000}-\\x{10FFFF}]", "");
					}
					else {
						identifier = f.getName();
					}

				}
				catch (Exception e) {
					identifier = f.getName();
				}

			}
			else {
				identifier = f.getName();
			}

			this.mediaFiles.put(identifier, f);
		}
	}
}
