/*
 * Takes a listener out of the application's port listeners, the counterpart of PortAddedTask,
 * which adds one.
 */
package de.telnetec;

import de.telnetec.ports.PortListener;

/** Unregisters a listener of the active window. */
class PortRemovedTask implements Runnable {
	private final Application app;
	private final PortListener listener;

	PortRemovedTask(Application app, PortListener listener) {
		this.app = app;
		this.listener = listener;
	}

	@Override
	public void run() {
		app.portListeners.remove(listener);
	}
}
