package de.tum.in.net.authone.knowledgeagent.common.properties;

/**
 * List of string identifies with which the property handler can be queried.
 *
 */
public interface PropertyIdentifier {

	/** point to new property file into the system **/
	String pCustomPropertyFile = "authone.knowledgeagent.customproperties";
	
	/** which implementation of the knowledge store to use **/
	String pKnowledgeStoreImplementation = "authone.knowledgeagent.knowledgestore";
	
	/** which implementation of the knowledge agent connector to use **/
	String pKnowledgeAgentConnectorImplementation = "authone.knowledgeagent.connector";
	
	/** number of threads handling network I/O **/
	String pIOThreads = "authone.knowledgeagent.io.threads";
	
	/** home gateway of this agent **/
	String pHomeGateway = "authone.knowledgeagent.homegateway";
	
	/** which interfaces should be active for multicast **/
	String pActiveInterfaces = "authone.knowledgeagent.network.active_ifaces";
	
	/** whether a user interface should be loaded **/
	String pShowUI = "authone.knowledgeagent.show_ui";
	
	/** file to initially use as data source **/
	String pKnowledgeStoreDataSource = "authone.knowledgeagent.store.source";
	
	/** mode of the store data **/
	String pKnowledgeStoreDataMode = "authone.knowledgeagent.store.mode";
	
	/** enable debug output **/
	String pDebugMode = "authone.knowledgeagent.debug";
	
	/** multicast address of the agents **/
	String pAgentMulticastAddress = "authone.knowledgeagent.network.agent_multicast";
	
	/** multicast address of the agent master **/
	String pMasterMulticastAddress = "authone.knowledgeagent.network.master_multicast";
	
	/** name of the delta files to use **/
	String pStoreDeltaDirectory = "authone.knowledgeagent.store.delta";
	
	/** output messages logging level **/
	String pLogOutgoingMessages = "authone.knowledgeagent.network.log_outgoing";
	
	/** target host with which to join a new group **/
	String pJoinTarget = "authone.knowledgeagent.network.join_target";
	
	/** default message timeout **/
	String pDefaultTimeout = "authone.knowledgeagent.network.timeout";
	
	/** whether filter support is disabled in this agent core **/
	String pDisableFilters = "authone.knowledgeagent.network.disable_filters";
	
	/** how messages are compressed **/
	public static final String pCompressionAlgorithm = "authone.knowledgeagent.network.compression";
	
}
