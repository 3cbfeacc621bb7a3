/*
 * Creates one instance of each management component when it is constructed and hands them out
 * through getters, so the agent reaches them through this single object. removeAgent coordinates
 * two of them: it drops the departing agent from the agent register and then from the
 * knowledge-object register.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.common.interfaces.IPolicyProvider;

import org.apache.log4j.Logger;

/**
 * This class handles all management tasks.
 *
 */
public class Management {	
	private static final Logger sLogger = Logger.getLogger(Management.class);
	private final AgentRegister agentRegister = new AgentRegister();
	private final ClientRegister clientRegister = new ClientRegister();
	private final ElectionHandler electionHandler = new ElectionHandler();
	private final ExtensionManager extensionManager = new ExtensionManager();
	private final InformationProvider informationProvider = new InformationProvider();
	private final KeyManager keyManager = new KeyManager();
	/**
	 * Stored under the name nodeRegister but returned by getKnowledgeObjectRegister.
	 */
	private final KnowledgeObjectRegister nodeRegister = new KnowledgeObjectRegister();
	private final ServiceManager serviceManager = new ServiceManager();
	private final SubscriptionManager subscriptionManager = new SubscriptionManager();
	private final TransactionManager transactionManager = new TransactionManager();
	/**
	 * Exposed only through the IPolicyProvider interface by getPolicyProvider.
	 */
	private final PolicyProvider policyProvider = new PolicyProvider();
	
	public AgentRegister getAgentRegister() {
		return agentRegister;
	}
	
	public ClientRegister getClientRegister() {
		return clientRegister;
	}
	
	public ElectionHandler getElectionHandler() {
		return electionHandler;
	}
	
	public ExtensionManager getExtensionManager() {
		return extensionManager;
	}
	
	public InformationProvider getInformationProvider() {
		return informationProvider;
	}

	public KeyManager getKeyManager() {
		return keyManager;
	}
	
	public KnowledgeObjectRegister getKnowledgeObjectRegister() {
		return nodeRegister;
	}
	
	public ServiceManager getServiceManager() {
		return serviceManager;
	}
	
	public SubscriptionManager getSubscriptionManager() {
		return subscriptionManager;
	}
	
	public TransactionManager getTransactionManager() {
		return transactionManager;
	}

	/**
	 * The agent register is cleared first, and then the knowledge-object register drops the
	 * objects that agent hosted and its copies, notifying that register's listeners.
	 */
	public void removeAgent(String id) {
		sLogger.info("Removing agent " + id);
		
		// Remove the agent from our register
		agentRegister.removeAgent(id);
		
		// Send notification to all knowledge object listeners
		nodeRegister.removeAgent(id);
	}

	/**
	 * @return The implementation of an IPolicyProvider.
	 */
	public IPolicyProvider getPolicyProvider() {
		return policyProvider;
	}
}
