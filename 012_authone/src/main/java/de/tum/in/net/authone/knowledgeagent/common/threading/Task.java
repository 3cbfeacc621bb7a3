package de.tum.in.net.authone.knowledgeagent.common.threading;

import de.tum.in.net.authone.knowledgeagent.common.threading.ExecutionThreadPool.TaskPriority;

class Task {

	/** how this task is excuted **/
	private final Runnable task;

	/** relative time when the task was created in the thread pool **/
	private final int startTime;

	/** priority of this task **/
	private TaskPriority priority = null;

	/** time offset of the last priority re-evaluation **/
	private int lastReEval = 0;

	/** creates a new task for later handling **/
	public Task(int startTime, Runnable task, TaskPriority priority) {
		this.startTime = startTime;
		this.task = task;
		this.priority = priority;
		this.lastReEval = startTime;
	}

	/** takes a look at the current time and checks if the task should be even more prioritized **/
	public void adjustPriority(int currentTime) {
		// With startTime 100 and lastReEval starting at 100, the first raise happens once
		// currentTime passes 120. After that each
		// step moves the threshold on by 20.
		if (currentTime - lastReEval > ExecutionThreadPool.sIncreaseThreshold) {
			lastReEval += ExecutionThreadPool.sIncreaseThreshold;
			priority = TaskPriority.increasePriority(priority);
		}
	}

	/** @return priority of this task **/
	public TaskPriority getPriority() {
		return priority;
	}

	/** @return the actual task linked to this object **/
	public Runnable getRunnable() {
		return task;
	}

	/** abstrakt time when this task has been created **/
	public int getStartTime() {
		return startTime;
	}

}
