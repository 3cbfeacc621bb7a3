package de.telnetec;

import de.telnetec.controls.ConstructionWindow;
import de.telnetec.controls.Preferences;
import de.telnetec.ports.Construction;

/**
 * Closes the last window of a construction, which closes the construction, and saves the window's
 * place for the next window.
 */
class CloseAndSaveTask extends CloseUnsavedTask {
	CloseAndSaveTask(Application app, ConstructionWindow window, Construction kernel) {
		super(app, window, kernel);
	}

	@Override
	public void run() {
		// The bounds are read before super.run() disposes the frame.
		Preferences.setRectangle("lastPosition", window.getFrame().getBounds());
		super.run();
		// The kernel is dropped only after its last window is gone, so nothing shown still refers
		// to it.
		Construction.kernels.remove(kernel.kernelId);
	}
}
