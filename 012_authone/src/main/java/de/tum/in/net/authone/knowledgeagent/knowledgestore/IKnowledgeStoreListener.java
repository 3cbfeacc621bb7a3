package de.tum.in.net.authone.knowledgeagent.knowledgestore;

import java.util.HashMap;
import java.util.List;

/**
 * Interface for monitoring actions on the store
 * 
 */
public interface IKnowledgeStoreListener {
	/**
	 * Called if a delta was made in the store
	 * 
	 * @param knoweldgeDelta information object about what is changed in the store
	 */
	void dataChanged(StoreDelta knoweldgeDelta);

	/**
	 * Called if a dispatched request was executed. 
	 * 
	 * @param identifier identifier of the called request
	 * @param parameters parameters passed to the request
	 * @param exception (possibly <code>null</code>) exception thrown during execution
	 */
	void requestExecuted(String identifier, HashMap<String, Object> parameters, Exception exception);
	
  /**
   * Called when a new knowledge object with the given id is registered; children lists the ids of
   * its child objects.
   */
  void knowledgeObjectAdded(String id, List<String> children);

  /**
   * Called when the knowledge object with the given id is unregistered.
   */
  void knowledgeObjectUnregistered(String id);
	
}
