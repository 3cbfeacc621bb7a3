/*
 * Creates the agent's components once and exposes them through a static singleton. The constructor
 * builds the property handler and network manager. Only for the first instance does it then
 * register itself, initialize networking (exiting the process on a SocketException), build the
 * knowledge store and, if the home gateway property is set, a gateway extension. run starts
 * discovery only when no gateway exists. getInstance returns null until the first constructor has
 * run.
 */
package de.tum.in.net.authone.knowledgeagent;

import de.tum.in.net.authone.knowledgeagent.common.PropertyHandler;
import de.tum.in.net.authone.knowledgeagent.common.PropertyIdentifier;
import de.tum.in.net.authone.knowledgeagent.home.GatewayExtension;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.IKnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.KnowledgeStore;
import de.tum.in.net.authone.knowledgeagent.network.NetworkManager;

import java.net.SocketException;

import org.apache.log4j.Logger;

/**
 * This class represents the core of the knowledge agent
 * It holds a single instance during its lifetime and contains references
 * to all important components.
 */
public class AgentCore implements Runnable{

	private static final Logger sLogger = Logger.getLogger(AgentCore.class);
	/**
	 * Set by the first constructor call only; later instances never replace it.
	 */
	private static AgentCore sInstance = null;
	
	public static void destroyAgent(){
		sInstance.shutdown();
	}
	
	public static AgentCore getInstance(){
		return sInstance;
	}

	private final PropertyHandler propertyHandler;
	private IKnowledgeStore knowledgeStore;
	private final NetworkManager networkManager;
	private GatewayExtension gateway = null;
	
	public AgentCore(){
		propertyHandler = new PropertyHandler();
		networkManager = new NetworkManager();
		// A second instance still has a property handler and network manager, but its knowledge
		// store and gateway stay null.
		if (sInstance != null){
			sLogger.fatal("Second knowledge agent instantiated, aborting construction");
			return;
		}
		sInstance = this;
		try {
			networkManager.init();
		} catch (SocketException e) {
			sLogger.error("Could not initialize network management, aborting", e);
			System.exit(1);
		}
		knowledgeStore = KnowledgeStore.newInstance();

		// Any value, even an empty string, enables the gateway; only an absent property leaves it
		// off.
		if (propertyHandler.getProperty(PropertyIdentifier.pHomeGateway, null) != null){
			gateway = new GatewayExtension();
			gateway.init();
		}
	}
	
	public NetworkManager getNetworkManager(){
		return networkManager;
	}
	
	public String getId(){
		return null; //todo
	}
	
	/**
	 * @return The application's knowledge store instance
	 */
	public IKnowledgeStore getKnowledgeStore(){
		return knowledgeStore;
	}

	/**
	 * @return The application's property handler
	 */
	public PropertyHandler getPropertyHandler(){
		return propertyHandler;
	}

	@Override
	public void run() {
		// With a gateway present, discovery is not started.
		if (gateway == null){
			networkManager.startDiscovery();
		}
	}

	public void shutdown() {
		
	}

	
	
}
