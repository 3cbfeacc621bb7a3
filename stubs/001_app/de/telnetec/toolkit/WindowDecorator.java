package de.telnetec.toolkit;

import javax.swing.JFrame;

/** Stand-in for the host program's platform window decoration; the stand-in windows keep the plain frame. */
public class WindowDecorator {
	public static void decorate(JFrame frame) {
	}
}
