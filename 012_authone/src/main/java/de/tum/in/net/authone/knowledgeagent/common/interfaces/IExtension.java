package de.tum.in.net.authone.knowledgeagent.common.interfaces;

/**
 * All extensions of the AgentCore must implement this interface.
 * 
 */
public interface IExtension {

	/**
	 * Called by AgentCore when registered and initialized. Extension should
	 * now load the needed code libraries and get ready to run. 
	 */
	void load();

	/**
	 * Called by AgentCore when deactivated and removed. Extension should release
	 * all loaded libraries.
	 */
	void unload();

	/** @return name of class implementing this interface **/
	String getName();

	/** name of a UI class which connects to this component **/
	public String getUIControl();
}
