package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Keys are reported by ID only, and removal and revocation share the keyRevoked callback.
 */
public interface IKeyManagerListener {

	/**
	 * Called, when a new key is added.
	 * This can be a quite stressing operation if there are many clients.
	 * @param keyId The new key's ID
	 */
	public void keyAdded(String keyId);
	
	/**
	 * Called when a key is removed.
	 * This can be a quite stressing operation if there are many clients.
	 * @param keyId The revoked key ID
	 */
	public void keyRevoked(String keyId);
	
}
