package de.telnetec.toolkit;

import de.telnetec.controls.AppWindow;

import java.awt.GraphicsConfiguration;

/** Stand-in for the host program's window factory. */
public class WindowFactory {
	private static Runnable refreshHandler;
	static AppWindow lastFrame;

	public static void setRefreshHandler(Runnable handler) {
		refreshHandler = handler;
	}

	public static AppWindow createFrame(String title, GraphicsConfiguration gc) {
		lastFrame = new AppWindow(title, gc);
		return lastFrame;
	}

	public static void refreshAll() {
		if (refreshHandler != null) refreshHandler.run();
	}
}
