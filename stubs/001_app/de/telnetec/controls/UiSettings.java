package de.telnetec.controls;

/** Stand-in for the host program's look-and-feel settings; the stand-in windows keep the default look. */
public class UiSettings {
	public static void refresh() {
	}
}
