/*
 * Tracks clients by id and tells listeners about registrations and deregistrations, starting each
 * callback on its own new thread. Registering an existing id replaces the old client.
 * Failed-contact reports are counted per client, and a client with more than three consecutive
 * reports is removed and its subscriptions cancelled. No listener event fires for that removal.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IClientRegisterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class ClientRegister implements IClientRegisterListener {

	private static final Logger sLogger  = Logger.getLogger(ClientRegister.class);
	
	/**
	 * A plain HashMap. Only removeClient synchronizes on it.
	 */
	private final HashMap<String,Client> clients = new HashMap<String,Client>();

	private final List<IClientRegisterListener> listeners = new ArrayList<IClientRegisterListener>();

	/**
	 * Registers a given {@link Client} in the system, replacing any client
	 * registered under the same id
	 * @param client
	 */
	public void registerClient(Client client) {
		// A duplicate id is only warned about. The new client replaces the old one, and listeners
		// receive a normal registration event.
		if (sLogger.isDebugEnabled()) sLogger.debug("Registering client " + client.getId());
		
		// check if client already exists
		if (clients.containsKey(client.getId())) {
			sLogger.warn("Trying to override client " + client.getId());
		}

		// add client
		clients.put(client.getId(), client);
		
		// Because listeners run on new threads, this method returns before they finish, and there
		// is no ordering between listeners.
		this.clientRegistered(client);
	}

	/**
	 * Returns false and changes nothing when the id is unknown.
	 */
	public boolean deregisterClient(final String clientID) {
		Client client = clients.get(clientID);
		if (client == null) {
			sLogger.error("Deregistering of client with "+clientID+" failed, since client is not registered");
			return false;
		}
		
		if (sLogger.isDebugEnabled()) sLogger.debug("Deregistering client " + client.getId());
		
		clients.remove(clientID);
		
		clientUnregistered(client);
		
		return true;
	}

	public List<Client> getAllClients() {
		return new ArrayList<Client>(this.clients.values());
	}
	
	// notifies each listener in its own thread
	public void clientRegistered(final Client client) {
		// Starts one new thread per listener for each event.
		for (final IClientRegisterListener l:this.listeners) {
			new Thread(new Runnable() {
				public void run() {
					l.clientRegistered(client);
				}
			}).start();
			
		}
	}

	public void clientUnregistered(final Client client) {
		for (final IClientRegisterListener l:this.listeners) {
			new Thread(new Runnable() {
				public void run() {
					l.clientUnregistered(client);
				}
			}).start();
		}
	}
	
	public void addClientRegisterListener(IClientRegisterListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
	
	public boolean isRegistered(String clientId) {
		return this.clients.containsKey(clientId);
	}

	public boolean knowsClient(String target) {
		return isRegistered(target);
	}

	public Client getClient(String target) {
		return this.clients.get(target);
	}

	public void reportUnavailableClient(String target) {
		Client c = clients.get(target);
		// An unknown target is ignored. Reports 1 to 3 keep the client, and the fourth gives 4 >
		// 3, which removes it. A reportAvailableClient call in between resets the count to 0.
		if (c != null)
		if (c.increaseUnavailableIncident() > 3) removeClient(target);
	}

	public void reportAvailableClient(String target) {
		Client c = clients.get(target);
		if (c != null) c.resetUnavailableIncidents();
	}

	/**
	 * Subscriptions are cancelled even if the target was never registered.
	 */
	public void removeClient(String target) {
		synchronized (clients) {
			clients.remove(target);
		}
		
		AgentCore.getInstance().getManagement().getSubscriptionManager().cancelSubscriptions(target);
	}
}
