package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.randomdata;

/**
 * Placeholder for the random data client.
 * 
 */
public class RandomDataClient {

	// TODO: Implement basic client using all different kinds of data

}
