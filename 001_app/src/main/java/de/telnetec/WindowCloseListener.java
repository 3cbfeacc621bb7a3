package de.telnetec;

import de.telnetec.controls.AppWindow;
import de.telnetec.controls.ConstructionWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Asks the application to close a construction window, and tells it which window is active. */
class WindowCloseListener extends WindowAdapter {
	private final Application app;

	WindowCloseListener(Application app) {
		this.app = app;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The cast holds only for frames that are AppWindows.
		app.closeWindow((AppWindow) e.getWindow());
	}

	@Override
	public void windowActivated(WindowEvent e) {
		ConstructionWindow window = app.getWindowFor((AppWindow) e.getWindow());
		// Frames without a construction window leave the active window as it was.
		if (window == null) return;
		// The active window is set before the change is announced.
		app.activeWindow = window;
		app.notifyActiveChanged(window.getConstruction());
	}
}
