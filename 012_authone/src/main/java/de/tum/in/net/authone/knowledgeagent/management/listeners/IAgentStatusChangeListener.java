package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * newValue is untyped, so check which StatusValue changed before casting it.
 */
public interface IAgentStatusChangeListener {

	/**
	 * Possible values, which can change
	 */
	public enum StatusValue { INTEGRATION, RUNNING }
	/**
	 * Called when agent changes status
	 * @param statusValue Which value was changed?
	 * @param newValue What is the new value?
	 */
	public void statusChanged(StatusValue statusValue, Object newValue);
	
}
