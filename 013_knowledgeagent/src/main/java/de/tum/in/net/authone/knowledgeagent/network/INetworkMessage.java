package de.tum.in.net.authone.knowledgeagent.network;

import java.io.InputStream;

/**
 * A message of the home gateway's discovery, exchanged with an instance (a device looking for
 * its gateway).
 */
public interface INetworkMessage {

	/**
	 * @return the message as XML text
	 */
	public String getMessageContent();

	/**
	 * @return the instance the message is for
	 */
	public InstanceDescription getTarget();

	/**
	 * Reads the message from its XML text.
	 */
	public void createFromXML(InputStream data);
}
