package de.tum.in.net.authone.knowledgeagent.common.threading;

class ExecutionContainer implements Runnable {

	/** where this container receives inputs from **/
	private final ExecutionThreadPool parent;

	/** halt execution of thread **/
	private final boolean shutdown = false;

	/** initializes a new container **/
	public ExecutionContainer(ExecutionThreadPool pool) {
		parent = pool;
	}

	/**
	 * Each container takes tasks from the pool for the life of its thread and never returns.
	 * getNextTask blocks while the queue is empty, so an idle container costs no CPU.
	 */
	@Override
	public void run() {

		// run forever
		while (true) {
			// wait for next task
			Task t = parent.getNextTask();

			// run task
			try {
				t.getRunnable().run();
			} catch (RuntimeException e) {
				// keep this container alive for the following tasks
				e.printStackTrace();
			}
		}
	}

}
