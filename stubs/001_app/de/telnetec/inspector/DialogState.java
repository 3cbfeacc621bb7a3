package de.telnetec.inspector;

/** Stand-in for the host program's rule whether an open dialog suspends the running constructions. */
public class DialogState {
	public static boolean isSuspending() {
		return true;
	}
}
