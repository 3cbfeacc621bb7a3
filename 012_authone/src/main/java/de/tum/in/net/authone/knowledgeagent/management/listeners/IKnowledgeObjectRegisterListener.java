package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Callbacks carry only the KO's ID, so a listener that needs the object's contents must look it up
 * itself.
 */
public interface IKnowledgeObjectRegisterListener {

	/**
	 * Called when a new KO was registered.
	 * Can be quite stressing if an object is registered - be aware to perform
	 * any actions as quick as possible!
	 * @param objectId ID of the KO
	 */
	public void knowledgeObjectRegistered(String objectId);
	
	/**
	 * Called when a KO was updated.
	 * @param objectId ID of the KO
	 */
	public void knowledgeObjectUpdated(String objectId);
	
	/**
	 * Called when a KO vas deleted.
	 * Can be quite stressing if an object is registered - be aware to perform
	 * any actions as quick as possible!
	 * @param objectId ID of the KO
	 */
	public void knowledgeObjectRemoved(String objectId);
	
}
