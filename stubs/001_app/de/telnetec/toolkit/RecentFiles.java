package de.telnetec.toolkit;

import de.telnetec.controls.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host program's list of recently opened files, newest first, kept in the preferences. */
public class RecentFiles {
	private static final String KEY = "recentfiles.list";
	private final int count;
	private final List<File> files = new ArrayList<>();

	public RecentFiles(int count) {
		this.count = count;
		String stored = Preferences.getString(KEY);
		if (stored != null && !stored.isEmpty()) {
			for (String name : stored.split(File.pathSeparator)) files.add(new File(name));
		}
	}

	public void add(File file) {
		file = file.getAbsoluteFile();
		files.remove(file);
		files.add(0, file);
		while (files.size() > count) files.remove(files.size() - 1);
	}

	public void store() {
		StringBuilder b = new StringBuilder();
		for (File f : files) {
			if (b.length() > 0) b.append(File.pathSeparator);
			b.append(f.getPath());
		}
		Preferences.setString(KEY, b.toString());
	}

	public List<File> getFiles() {
		return files;
	}
}
