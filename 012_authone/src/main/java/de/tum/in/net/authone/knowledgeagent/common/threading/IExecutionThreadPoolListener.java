package de.tum.in.net.authone.knowledgeagent.common.threading;

/**
 * Callbacks arrive on whichever thread changed the pool, often while it holds the task queue lock,
 * so implementations should return quickly.
 */
public interface IExecutionThreadPoolListener {

	/** update new size of queue **/
	public void updateQueueSize(int size);

	/** update the total number of tasks handled **/
	public void updateHandledTasks(long amount);

	/** update new amount of threads **/
	public void updateThreadCount(int count);

	/** update the new name of the policy **/
	public void updatePolicy(String name);
}
