package de.telnetec;

/** Holds the task queue while a dialog that suspends the application is open. */
class DialogStartTask implements Runnable {
	@Override
	public void run() {
		// This polls every 50 ms. Tasks queued after this one wait until dialogOpen turns false.
		while (Application.dialogOpen) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt releases the queue even while the dialog is still open.
				return;
			}
		}
	}
}
