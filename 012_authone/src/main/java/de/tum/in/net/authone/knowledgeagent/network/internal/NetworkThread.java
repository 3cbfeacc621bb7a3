package de.tum.in.net.authone.knowledgeagent.network.internal;

import org.apache.log4j.Logger;

class NetworkThread implements Runnable {

	private final static Logger sLogger = Logger.getLogger(NetworkThread.class);
	private final boolean shutdown = false;
	private final NetworkThreadPool pool;

	/**
	 * Creates a new network thread. That thread will wait until there is a new
	 * request added to the reservoir.
	 *
	 * @param pool
	 *            The pool
	 */
	public NetworkThread(final NetworkThreadPool pool) {
		this.pool = pool;
	}

	/**
	 * This is the loop for this thread
	 */
	@Override
	public void run() {
		// Never exits; the shutdown field is constant and unused by the loop.
		RequestBase request = null;
		while (true) {
			// Fetch a new request (read/write) and execute it
			request = this.pool.getNextRequest();

			// Execute the request
			try {
				// getNextRequest blocks and never returns null, so execute is always called on a
				// real request.
				request.execute();
			}
			catch (final Exception e) {
				// Any exception is logged and the thread goes on to the next request, so one bad
				// request does not shrink the pool.
				sLogger.error("Could not execute request, refer to the log for more information", e);
			}
		}
	}
}
