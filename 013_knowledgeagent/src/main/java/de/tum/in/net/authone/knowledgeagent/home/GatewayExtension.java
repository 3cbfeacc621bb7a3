/*
 * Owns a DiscoveryServer created at construction; init starts its listener and handler threads.
 */
package de.tum.in.net.authone.knowledgeagent.home;

public class GatewayExtension {

	private DiscoveryServer discoveryServer;

	public GatewayExtension() {
		this.discoveryServer = new DiscoveryServer();
	}

	public void init() {
		this.discoveryServer.start();
	}
}
