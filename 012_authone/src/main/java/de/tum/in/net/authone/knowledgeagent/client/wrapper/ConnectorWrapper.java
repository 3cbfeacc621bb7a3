/*
 * Wraps one knowledge-agent connector so a client can register and then read, write and subscribe
 * to a node's data by node id and a relative path. connect first hands the connector a property
 * map that identifies this agent as a client, then opens the connection. Every data method builds
 * the same address string, node[@id='<nodeId>']/data/<addressPieces>, and passes it to the
 * connector unchanged. Connector failures reach the caller as the declared exceptions.
 */
package de.tum.in.net.authone.knowledgeagent.client.wrapper;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;

import java.util.HashMap;

import org.w3c.dom.NodeList;

public class ConnectorWrapper {

	/**
	 * All calls go through this one connector; getConnector hands out the same instance for calls
	 * the wrapper does not cover.
	 */
	private final IKnowledgeAgentConnector connector;

	public ConnectorWrapper(IKnowledgeAgentConnector connector) {
		this.connector = connector;
	}

	public void connect(String agentId, boolean autoconnect, boolean managing) throws TransmissionException, OperationException {
		// The map carries the given agent id with id-type "fixed" and type "client".
		HashMap<String,Object> properties=new HashMap<String,Object>();
		properties.put("id", agentId);
		properties.put("id-type", "fixed");
		properties.put("type", "client");
		// The properties are handed over before connect is called.
		connector.setProperties(properties);
		connector.connect(null);
	}

	public IKnowledgeAgentConnector getConnector() {
		return connector;
	}

	/**
	 * @return a list of nodes
	 * @throws InsufficientCredentialsException
	 * @throws InvalidAddressException
	 * @throws OperationException
	 * @throws TransmissionException
	 */
	public NodeList getDataList(String nodeId, String addressPieces) throws InvalidAddressException, InsufficientCredentialsException, TransmissionException, OperationException {
		// For nodeId "abc" and addressPieces "value1" the address is node[@id='abc']/data/value1.
		// The cast holds only if the connector returns a NodeList when NODESET is requested.
		return (NodeList)connector.get("node[@id='"+nodeId+"']/data/"+addressPieces, ReturnValueType.NODESET, null);
	}

	/**
	 * @return the contained string value
	 * @throws InsufficientCredentialsException
	 * @throws InvalidAddressException
	 * @throws OperationException
	 * @throws TransmissionException
	 */
	public String getDataString(String nodeId, String addressPieces) throws InvalidAddressException, InsufficientCredentialsException, TransmissionException, OperationException {
		// Same address as getDataList, but with STRING requested and the result cast to String.
		return (String)connector.get("node[@id='"+nodeId+"']/data/"+addressPieces, ReturnValueType.STRING, null);
	}

	public void setData(String nodeId, String addressPieces, Object data) throws InvalidAddressException, InsufficientCredentialsException, TransmissionException, OperationException {
		// Writes data at the same address form that the getters read.
		connector.set("node[@id='"+nodeId+"']/data/"+addressPieces, data, null);
	}

	/**
	 * @return the id of the new subscription
	 */
	public String subscribeStringData(String nodeId, String addressPieces, INotificationListener listener) throws InvalidAddressException, InsufficientCredentialsException, TransmissionException, OperationException {
		// The listener receives changes to the string value at this address, and the returned id
		// is what unsubscribe takes.
		return connector.subscribe("node[@id='"+nodeId+"']/data/"+addressPieces, ReturnValueType.STRING, true, listener, null);
	}

	public void unsubscribe(String subscriptionId) throws InvalidAddressException, TransmissionException, OperationException {
		// Takes the id returned by subscribeStringData.
		connector.unsubscribe(subscriptionId, null);
	}

}
