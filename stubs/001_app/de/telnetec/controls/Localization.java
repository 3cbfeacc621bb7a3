package de.telnetec.controls;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the host program's translations: the English texts of the keys the program asks
 * for, from {@code texts.properties} beside this class; a key without a text is shown as it is.
 */
public class Localization {
	public static boolean rightToLeft = false;
	private static Locale locale = Locale.ENGLISH;
	private static final Properties texts = new Properties();

	static {
		try (InputStream in = Localization.class.getResourceAsStream("texts.properties")) {
			texts.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String getString(String key) {
		return texts.getProperty(key, key);
	}

	public static String getMenuLabel(String key) {
		return getString(key);
	}

	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale l) {
		locale = l;
	}

	public static Locale toLocale(String language) {
		return Locale.forLanguageTag(language.replace('_', '-'));
	}
}
