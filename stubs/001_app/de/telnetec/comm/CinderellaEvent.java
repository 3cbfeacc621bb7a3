package de.telnetec.comm;

/** Stand-in for the host program's event that it sends to listeners of the application. */
public class CinderellaEvent {

	/** whether anyone listens for undo events; nothing of this program does */
	public static boolean isActive() {
		return false;
	}
}
