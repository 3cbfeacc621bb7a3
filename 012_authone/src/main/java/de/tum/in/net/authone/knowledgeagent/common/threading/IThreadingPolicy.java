package de.tum.in.net.authone.knowledgeagent.common.threading;

/**
 * The pool asks a policy for a thread count through recalculate; getName is what the pool reports
 * through getPolicyName.
 */
public interface IThreadingPolicy {

	/** @return name of this threading policy **/
	public String getName();

	/** @return better thread count given this task thread pool **/
	public int recalculate(ExecutionThreadPool threadPool);
}
