/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.monitoring.external;

public class ExternalMonitor {
	
}
