/*
 * Removes the closed window's frame from the application's windows and clears the active window if
 * it was this one.
 */
package de.telnetec;

import de.telnetec.controls.ConstructionWindow;

/** Forgets a closed window. */
class WindowDisposeTask implements Runnable {
	private final Application app;
	private final ConstructionWindow window;

	WindowDisposeTask(Application app, ConstructionWindow window) {
		this.app = app;
		this.window = window;
	}

	@Override
	public void run() {
		app.windows.remove(window.getFrame());
		if (app.activeWindow == window) app.activeWindow = null;
	}
}
