package de.tum.in.net.authone.knowledgeagent.client;

/**
 * Classes that are intended to listen for value changes in the knowledge
 * agent have to implement this interface.
 */
public interface IModelListener {
	/**
	 * This method is called by the knowledge agent connector 
	 * when a value has changed. The calling thread is the thread that
	 * changed the value.
	 * @param address A string representation of where to find the model value
	 */
	public void modelChanged(String address);
	
	/**
	 * This method is called by the knowledge agent connector
	 * when a value has changed. The calling thread is the thread
	 * that changed the value.
	 * @param address A string representation of where to find the model value
	 * @param data The new value
	 */
	public void dataChanged(String address, Object data);

}
