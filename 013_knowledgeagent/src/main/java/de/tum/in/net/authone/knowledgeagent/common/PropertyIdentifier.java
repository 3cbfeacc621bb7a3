package de.tum.in.net.authone.knowledgeagent.common;

/**
 * This interface holds all the property identifiers, needed for the property
 * handler to find the right properties/options from the property file
 */
public interface PropertyIdentifier {

	/** The property file for custom settings */
	public static final String pCustomPropertyFile = "authone.knowledgeagent.custom_properties";

	/**
	 * Each key can be set as a system property, in the custom file or in default.properties, in
	 * that order of priority.
	 */
	public static final String pOperationHandlerImplementation = "authone.knowledgeagent.operation_handler";
	public static final String pKnowledgeStoreImplementation  = "authone.knowledgeagent.knowledge_store";
	/**
	 * Fully qualified name of a KnowledgeAgentConnector subclass.
	 */
	public static final String pKnowledgeAgentConnectorImplementation = "authone.knowledgeagent.connector";
	public static final String pIOPort = "authone.knowledgeagent.io.port";
	public static final String pIOThreads = "authone.knowledgeagent.io.threads";
	public static final String pForceSSL = "authone.knowledgeagent.io.force_ssl";
	/**
	 * Its presence alone, whatever the value, enables gateway mode.
	 */
	public static final String pHomeGateway = "authone.knowledgeagent.homegateway";
	public static final String pActiveInterfaces = "authone.knowledgeagent.network.active_ifaces";

}
