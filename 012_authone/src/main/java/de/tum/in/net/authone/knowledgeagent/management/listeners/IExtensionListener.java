package de.tum.in.net.authone.knowledgeagent.management.listeners;

/**
 * Extensions are identified by name only, and the failure callback carries a message string
 * instead of an exception.
 */
public interface IExtensionListener {

	/**
	 * Called when an extension is added
	 * @param extensionName The name of the extension
	 */
	public void extensionAdded(String extensionName);
	
	/**
	 * Called when an extension was successfully loaded
	 * @param extensionName The name of the extension
	 */
	public void extensionLoaded(String extensionName);
	
	/**
	 * Called, if an extension could not be loaded
	 * @param extension The name of the extension
	 * @param message Error message
	 */
	public void extensionFailed(String extension, String message);
	
}
