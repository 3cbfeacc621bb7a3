package de.telnetec.toolkit;

/** Stand-in for the host program's text helpers. */
public class TextUtil {
	public static final String NEWLINE = System.lineSeparator();
}
