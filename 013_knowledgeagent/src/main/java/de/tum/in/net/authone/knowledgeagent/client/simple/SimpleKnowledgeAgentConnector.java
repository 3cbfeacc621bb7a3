/*
 * Implements every connector operation as a no-op: get returns null, set discards the value, and
 * subscribe and unsubscribe return false. KnowledgeAgentConnector.newInstance returns it when no
 * connector property is set or the named class can't be created.
 */
package de.tum.in.net.authone.knowledgeagent.client.simple;

import de.tum.in.net.authone.knowledgeagent.client.IModelListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.common.exceptions.InvalidAddressException;

public class SimpleKnowledgeAgentConnector extends KnowledgeAgentConnector {

	public SimpleKnowledgeAgentConnector() {
		super();
	}

	@Override
	public Object get(final String address) throws InvalidAddressException, InsufficientCredentialsException {
		return null;
	}

	@Override
	public void set(final String address, final Object data)
			throws InvalidAddressException, InsufficientCredentialsException {
	}

	@Override
	public boolean subscribe(final String address, final boolean subscribeData,
			final IModelListener listener) throws InvalidAddressException, InsufficientCredentialsException {
		// Returning false means the listener is not registered and will never be called.
		return false;
	}

	@Override
	public boolean unsubscribe(final String address, final IModelListener listener) throws InvalidAddressException {
		return false;
	}

}
