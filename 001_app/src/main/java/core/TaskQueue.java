package core;

import de.telnetec.api.scripting.Script;
import de.telnetec.ports.Construction;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * The application's background task queue: tasks run one after another on the queue's own thread,
 * so the event thread stays free.
 */
public class TaskQueue {
	private static final Logger log = Logger.getLogger("core.TaskQueue");
	private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private Thread thread;

	public synchronized void start() {
		if (thread != null) return;
		thread = new Thread(this::runTasks, "task queue");
		// A daemon thread, so queued tasks do not keep the JVM running at exit.
		thread.setDaemon(true);
		thread.start();
	}

	private void runTasks() {
		while (true) {
			Runnable task;
			try {
				task = tasks.take();
			} catch (InterruptedException e) {
				// An interrupt while waiting ends the thread; tasks still queued stay in the queue
				// unrun.
				return;
			}
			try {
				task.run();
			} catch (RuntimeException e) {
				// A failing task is logged and the next one runs; an Error still ends the thread.
				log.error("task failed: " + task, e);
			}
		}
	}

	public void enqueue(Runnable task) {
		tasks.add(task);
	}

	/** runs the construction's Init scripts, then shows it */
	public void startConstruction(Construction k) {
		enqueue(() -> {
			// Runs on the queue thread, after every task enqueued earlier.
			for (Script s : k.getScriptStore().getScripts("Init")) {
				s.execute();
			}
			k.refresh();
		});
	}

	public synchronized void shutdown() {
		// An interrupt during a running task takes effect at the next take, unless the task clears
		// the flag.
		if (thread != null) thread.interrupt();
		thread = null;
	}
}
