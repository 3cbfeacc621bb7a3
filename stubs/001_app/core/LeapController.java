package core;

/**
 * Stand-in for the hand-tracking controller, a device this project does not have: it only knows
 * whether it was started.
 */
public class LeapController {
	private boolean running;

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
