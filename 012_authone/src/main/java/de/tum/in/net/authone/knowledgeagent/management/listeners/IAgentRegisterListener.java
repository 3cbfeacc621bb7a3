package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Listeners are told only the agent ID, so after agentRelocated any cached address must be looked
 * up again.
 */
public interface IAgentRegisterListener {

	/**
	 * Called when a new agent appeared in the network.
	 * @param agentId The ID of the agent
	 */
	public void agentAppeared(String agentId);
	
	/**
	 * Called when an agent disappeared from the network.
	 * @param agentId The ID of the agent
	 */
	public void agentDisappeared(String agentId);
	
	/**
	 * Called when an agent relocated, i.e., changed its address.
	 * IDs should be persistent, addresses not.
	 * @param agentId The ID of the agent
	 */
	public void agentRelocated(String agentId);
	
}
