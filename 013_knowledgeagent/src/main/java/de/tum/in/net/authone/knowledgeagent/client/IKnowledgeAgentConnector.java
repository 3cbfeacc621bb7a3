package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.common.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.common.exceptions.InvalidAddressException;

/**
 * Interface for all knowledge agent connectors. The knowledge agent connector
 * implements the communication between local AuthOne model applications and the synchronized
 * model.
 * Applications can register listeners on specific model values; the connector
 * is then responsible for notifying them of value changes.
 */
public interface IKnowledgeAgentConnector {
	
	/**
	 * The address is a string path into the model, such as "test/value1".
	 */
	public void set(String address, Object data) throws InvalidAddressException, InsufficientCredentialsException;
	
	public Object get(String address) throws InvalidAddressException, InsufficientCredentialsException;

	/**
	 * With subscribeData true the listener gets dataChanged with the new value, otherwise only
	 * modelChanged with the address.
	 */
	public boolean subscribe(String address, boolean subscribeData, IModelListener listener) throws InvalidAddressException, InsufficientCredentialsException;
	
	/**
	 * Returns whether the removal was accepted; not every implementation reports success.
	 */
	public boolean unsubscribe(String address, IModelListener listener) throws InvalidAddressException;
	
}
