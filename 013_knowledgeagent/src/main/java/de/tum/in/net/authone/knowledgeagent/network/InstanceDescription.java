package de.tum.in.net.authone.knowledgeagent.network;

import java.net.InetAddress;

/**
 * An instance (a device) that asked for a gateway: its id, its type and where it is.
 */
public class InstanceDescription {

	/**
	 * All fields start as null or 0 until set, and nothing here checks them.
	 */
	private String id;
	private byte type;
	private InetAddress address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}
}
