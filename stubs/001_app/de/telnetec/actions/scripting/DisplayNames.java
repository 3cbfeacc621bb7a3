package de.telnetec.actions.scripting;

/** Stand-in for the host program's table of names shown for operators; the stand-in's functions are shown by their own names. */
public class DisplayNames {
	public static String lookup(String key) {
		return null;
	}
}
