/*
 * Implements IPolicyProvider for one connector. Both assertCredentials overloads, one by knowledge
 * object address and one by agent id, return without throwing for any input.
 */
package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.common.addressing.ContextInformation;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.interfaces.IPolicyProvider;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;

/**
 * Provider for policy assertions.
 * 
 */
public class PolicyAdapter implements IPolicyProvider {

	/**
	 * Associated KnowledgeAgentConnector instance.
	 */
	private KnowledgeAgentConnector connector = null;
	
	/**
	 * Called from KnowledgeAgentConnector.init with the connector that owns this adapter.
	 */
	public PolicyAdapter(KnowledgeAgentConnector connector) {
		this.connector = connector;
	}
	
	@Override
	public void assertCredentials(ContextInformation context, KnowledgeObjectAddress address, Operation operation)
	throws InsufficientCredentialsException {
		
	}
	
	@Override
	public void assertCredentials(ContextInformation context, String agentId, Operation operation)
	throws InsufficientCredentialsException {
		
	}
}
