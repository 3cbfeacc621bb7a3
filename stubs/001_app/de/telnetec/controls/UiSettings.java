package de.telnetec.controls;

/** Stand-in for the host program's look-and-feel settings; the stand-in windows keep the default look. */
public class UiSettings {
	public static java.awt.Font labelFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 11);

	public static void refresh() {
	}
}
