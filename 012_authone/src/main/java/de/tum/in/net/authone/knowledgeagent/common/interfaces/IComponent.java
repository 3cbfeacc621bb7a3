package de.tum.in.net.authone.knowledgeagent.common.interfaces;

/**
 * General interface of each major component (MessageHandler, SessionHandler, Compressor, etc).
 * 
 *
 */
public interface IComponent {

	/** @return name of this component **/
	String getName();

	/** name of a UI class which connects to this component **/
	String getUIControl();

	/**
	 * should do whatever is necessary to prepare the component to accept
	 * commands from the AgentCore. Method is called before a reference to the
	 * component is handed around the system.
	 **/
	void init() throws Exception;

	/**
	 * The counter part to init(). Method is called after no other component has
	 * a reference to this component and should be able to shutdown cleanly.
	 **/
	void shutdown() throws Exception;

	/** called if an issue occurred between the end of the component life, for example a adapter unload after the property handler unload **/
	void cleanup();

}
