package de.tum.in.net.authone.knowledgeagent.management.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;

/**
 * Implements all functionality to describe a subscribed address
 * Allows proper matching of address and publishing content to client
 *
 */
public class SubscriptionDescriptor {
	private String addressPattern;
	private String clientId = null;
	private boolean dataRequest = false;
	private boolean includeReferencingObjects = false;
	private KnowledgeObjectAddress subscriptionAddress = null;
	private final String subscriptionId;
	/**
	 * The hosting agent defaults to this agent's id, read when the descriptor is built, so
	 * AgentCore must already exist.
	 */
	private String hostingAgent = AgentCore.getInstance().getId();

	private boolean remote = false;

	private ReturnValueType type = null;

	public SubscriptionDescriptor(String id){
		subscriptionId = id;
	}

	/**
	 * Flags this subscription as being remote.
	 * @param remote remote agent yes/no
	 */
	public void setRemote(boolean remote){
		this.remote = remote;
	}


	/**
	 * is the subscription remote from a different agent
	 * @return true if remote
	 */
	public boolean isRemote(){
		return remote;
	}

	/**
	 * Cancel his subscription
	 */
	public void cancel(){
		//TODO implement cancel
	}

	public String getAddress(){
		return addressPattern;
	}

	public String getClient(){
		return clientId;
	}

	public String getId(){
		return subscriptionId;
	}

	public boolean isDataRequest(){
		return dataRequest;
	}

	public boolean isIncludeReferencingObjects(){
		return includeReferencingObjects;
	}

	public boolean matches(KnowledgeObjectAddress address){
		// Matching is done by the incoming address against the stored pattern; the pattern must be
		// set first, or null is passed.
		return address.match(subscriptionAddress);
	}

	public void setAddressPattern(KnowledgeObjectAddress address){
		// The string form is kept together with the address object, so getAddress returns it
		// without converting again.
		addressPattern = address.toString();
		subscriptionAddress = address;
	}

	public void setClient(String clientId){
		this.clientId = clientId;
	}

	public void setData(boolean data){
		dataRequest = data;
	}

	public void setIncludeReferencingObjects(boolean includeReferencingObjects){
		this.includeReferencingObjects = includeReferencingObjects;	
	}

	public void setType(ReturnValueType type) {
		this.type = type;
	}

	@Override
	public String toString(){
		return subscriptionId;
	}

	/**
	 * @return the hostingAgent
	 */
	public String getHostingAgent() {
		return hostingAgent;
	}

	/**
	 * @param ha the hostingAgent to set
	 */
	public void setHostingAgent(String ha) {
		this.hostingAgent = ha;
	}

	/**
	 * @return the data return value type 
	 */
	public ReturnValueType getType(){
		return type;
	}
}
