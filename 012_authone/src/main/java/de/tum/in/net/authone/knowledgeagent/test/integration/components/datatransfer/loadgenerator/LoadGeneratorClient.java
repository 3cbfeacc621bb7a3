package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.loadgenerator;

/**
 * Placeholder for the load generator client.
 * 
 */
public class LoadGeneratorClient {
	
	// TODO: Implement client 
	
}
