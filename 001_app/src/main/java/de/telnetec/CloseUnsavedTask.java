package de.telnetec;

import de.telnetec.controls.ConstructionWindow;
import de.telnetec.ports.Construction;
import de.telnetec.toolkit.SwingTasks;

/** Closes one of several windows of a construction: its viewport goes, the construction stays. */
class CloseUnsavedTask implements Runnable {
	final Application app;
	final ConstructionWindow window;
	final Construction kernel;

	CloseUnsavedTask(Application app, ConstructionWindow window, Construction kernel) {
		this.app = app;
		this.window = window;
		this.kernel = kernel;
	}

	@Override
	public void run() {
		// The viewport leaves the port list before its frame is disposed.
		kernel.portManager.getPorts().remove(window.getViewport());
		// This waits until the frame is disposed on the event thread, so the window is forgotten
		// only after it is gone.
		SwingTasks.runAndWait(window.getFrame()::dispose);
		// This runs in this thread at once, not as a queued task.
		new WindowDisposeTask(app, window).run();
	}
}
