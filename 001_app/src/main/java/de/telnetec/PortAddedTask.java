package de.telnetec;

import de.telnetec.ports.PortListener;

/** Registers a listener of the active window and tells it the window that is active now. */
class PortAddedTask implements Runnable {
	private final Application app;
	private final PortListener listener;

	PortAddedTask(Application app, PortListener listener) {
		this.app = app;
		this.listener = listener;
	}

	@Override
	public void run() {
		app.portListeners.add(listener);
		// With no active window the listener hears nothing until a window is activated.
		if (app.activeWindow != null) listener.windowActivated(app.activeWindow);
	}
}
