package de.telnetec.controls;

import app.net.Toolbar;
import de.telnetec.toolkit.RecentFiles;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the host program's user preferences: keys and values kept in
 * {@code ~/.geometry/preferences.properties}, read at start and by reload, written by save (on exit).
 */
public class Preferences {
	public static boolean fixedWindow = false;
	public static boolean snapToGrid = false;

	private static final Properties values = new Properties();

	static {
		reload();
	}

	static File file() {
		return new File(System.getProperty("user.home"), ".geometry/preferences.properties");
	}

	public static void reload() {
		if (!file().exists()) return;
		try (InputStream in = new FileInputStream(file())) {
			values.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** keeps the collapsed state of each window's toolbars too, as {@code <id>.collapsed} */
	public static void save() {
		for (Frame f : Frame.getFrames()) {
			if (!(f instanceof AppWindow)) continue;
			for (String id : new String[] { "top", "bottom" }) {
				Toolbar toolbar = ((AppWindow) f).getToolbar(id);
				if (toolbar != null) setBoolean(id + ".collapsed", toolbar.isCollapsed());
			}
		}
		file().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file())) {
			values.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String getString(String key) {
		return values.getProperty(key);
	}

	public static String getStringOrDefault(String key, String def) {
		return values.getProperty(key, def);
	}

	public static void setString(String key, String value) {
		values.setProperty(key, value);
	}

	public static boolean getBoolean(String key, boolean def) {
		String v = getString(key);
		return v == null ? def : Boolean.parseBoolean(v);
	}

	public static boolean isEnabled(String key) {
		return getBoolean(key, false);
	}

	public static void setBoolean(String key, boolean value) {
		setString(key, String.valueOf(value));
	}

	public static int getInt(String key, int def) {
		String v = getString(key);
		return v == null ? def : Integer.parseInt(v);
	}

	/** the preference's text with each occurrence of the placeholder replaced by the argument */
	public static String getFormatted(String key, String placeholder, String argument) {
		return getStringOrDefault(key, "").replace(placeholder, argument);
	}

	public static Rectangle getRectangle(String key) {
		String v = getString(key);
		if (v == null) return null;
		String[] p = v.split(",");
		return new Rectangle(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
	}

	public static void setRectangle(String key, Rectangle r) {
		setString(key, r.x + "," + r.y + "," + r.width + "," + r.height);
	}

	public static RecentFiles createRecentFiles(int count) {
		return new RecentFiles(count);
	}
}
