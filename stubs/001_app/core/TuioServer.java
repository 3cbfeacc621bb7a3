package core;

/**
 * Stand-in for the multitouch (TUIO) input server, a device this project does not have: it
 * starts and stops and receives nothing.
 */
public class TuioServer {
	public TuioServer(int screenWidth, int screenHeight) {
	}

	public void start() {
	}

	public void stop() {
	}
}
