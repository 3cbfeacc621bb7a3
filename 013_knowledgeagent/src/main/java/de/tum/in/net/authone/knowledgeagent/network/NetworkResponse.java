package de.tum.in.net.authone.knowledgeagent.network;

import java.net.InetAddress;

/**
 * The answer an instance gave to a message: where it came from and its data.
 */
public class NetworkResponse {

	private final InetAddress source;
	private final byte[] content;

	/**
	 * The array is kept as given, not copied, so later changes show through getContent.
	 */
	public NetworkResponse(InetAddress source, byte[] content) {
		this.source = source;
		this.content = content;
	}

	public InetAddress getSource() {
		return source;
	}

	public byte[] getContent() {
		return content;
	}
}
