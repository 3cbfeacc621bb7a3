package de.tum.in.net.authone.knowledgeagent.common.addressing;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

/**
 * The context information of a task.
 * 
 */
public class ContextInformation {

	/**
	 * Created lazily without synchronization, using the agent id and user "0" with no client.
	 */
	public static ContextInformation getLocalContext() {
		if (localContext==null) {
			localContext=new ContextInformation(AgentCore.getInstance().getId(),"0",null);
		}
		return localContext;
	}
	
	/**
	 * the local context singleton
	 */
	private static ContextInformation localContext=null;
	private final String agentId;
	private final String userId;
	private final String clientId;
	/**
	 * if this is set you have an active lock
	 */
	private String lockId=null;
	
	/**
	 * create a context info object from the given information
	 * @param agentId
	 * @param userId
	 * @param clientId
	 */
	public ContextInformation(String agentId,String userId,String clientId) {
		// A null agent id falls back to the local agent's id.
		if (agentId==null) {
			this.agentId=AgentCore.getInstance().getId();
		}
		else {
			this.agentId=agentId;
		}
		this.userId=userId;
		this.clientId=clientId;
	}
	
	/**
	 * @return the agentId
	 */
	public String getAgentId() {
		return agentId;
	}
	
	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}
	
	/**
	 * @return the lockId
	 */
	public String getLockId() {
		return lockId;
	}
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	
	/**
	 * @param lockId the lockId to set
	 */
	public void setLockId(String lockId) {
		this.lockId = lockId;
	}
	
}
