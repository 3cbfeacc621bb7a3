package de.tum.in.net.authone.knowledgeagent.management.listeners;

import de.tum.in.net.authone.knowledgeagent.management.Client;

/**
 * Unlike the other register listeners, these callbacks receive the Client object itself rather
 * than an ID.
 */
public interface IClientRegisterListener {

	/**
	 * Called when a new client registers.
	 * Can be quite stressing if an client registers - be aware to perform
	 * any actions as quick as possible!
	 * @param client Referece to client
	 */
	public void clientRegistered(Client client);
	
	/**
	 * Called when a client unregisters. Can be quite stressing...
	 * @param client Reference to client
	 */
	public void clientUnregistered(Client client);
	
}
