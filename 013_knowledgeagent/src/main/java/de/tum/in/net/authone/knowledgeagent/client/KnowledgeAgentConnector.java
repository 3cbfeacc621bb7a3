package de.tum.in.net.authone.knowledgeagent.client;

import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.PropertyHandler;
import de.tum.in.net.authone.knowledgeagent.common.PropertyIdentifier;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.KnowledgeStore;

import org.apache.log4j.Logger;

/**
 * Abstract super class for all knowledge agent connectors. The knowledge agent connector
 * implements the communication between local AuthOne model applications and the synchronized
 * model.
 * Applications can register listeners on specific model values; the KnowledgeAgentConnector
 * is then responsible for notifying them of value changes.
 * The implementation is chosen by the connector property; without it, or if it
 * can't be created, a SimpleKnowledgeAgentConnector is used.
 */
public abstract class KnowledgeAgentConnector implements
		IKnowledgeAgentConnector {

	/**
	 * Log output goes under the KnowledgeStore category, not this class.
	 */
	private static final Logger sLogger = Logger
			.getLogger(KnowledgeStore.class);

	/**
	 * The application's property handler
	 */
	private static final PropertyHandler properties = new PropertyHandler();

	/**
	 * The property names a class with a public no-argument constructor that extends this class; a
	 * wrong type raises ClassCastException here, which is not caught.
	 */
	public static KnowledgeAgentConnector newInstance() {
		final String knowledgeAgentConnectorImpl = properties.getProperty(
				PropertyIdentifier.pKnowledgeAgentConnectorImplementation,
				null);
		if (knowledgeAgentConnectorImpl == null) {
			return new SimpleKnowledgeAgentConnector();
		}

		Class<?> c;
		try {
			c = Class.forName(knowledgeAgentConnectorImpl);
			final KnowledgeAgentConnector connector = (KnowledgeAgentConnector) c
					.newInstance();
			return connector;

		} catch (final ClassNotFoundException e) {
			sLogger.error(
					"Could not find implementation for knowledge agent connector: "
							+ knowledgeAgentConnectorImpl, e);
		} catch (final InstantiationException e) {
			sLogger.error(
					"Could not create implementation for knowledge agent connector: "
							+ knowledgeAgentConnectorImpl, e);
		} catch (final IllegalAccessException e) {
			sLogger.error(
					"Not authorized to create implementation for knowledge agent connector: "
							+ knowledgeAgentConnectorImpl, e);
		}
		// Any reflection failure is only logged and falls back to the do-nothing connector, so a
		// bad class name never stops startup.
		return new SimpleKnowledgeAgentConnector();
	}


	/**
	 * @return The property handler for this connector's subclasses
	 */
	protected PropertyHandler getProperties() {
		return properties;
	}

}
