package de.telnetec;

/** Repaints the windows once a suspending dialog is closed. */
class DialogEndTask implements Runnable {
	@Override
	public void run() {
		// This repaints every window, not only the one that opened the dialog.
		Application.getInstance().repaintWindows();
	}
}
