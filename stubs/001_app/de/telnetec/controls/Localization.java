package de.telnetec.controls;

import java.util.Locale;

/**
 * Stand-in for the host program's translations. The project holds no text tables, so a text is
 * shown by its key.
 */
public class Localization {
	public static boolean rightToLeft = false;
	private static Locale locale = Locale.ENGLISH;

	public static String getString(String key) {
		return key;
	}

	public static String getMenuLabel(String key) {
		return key;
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
