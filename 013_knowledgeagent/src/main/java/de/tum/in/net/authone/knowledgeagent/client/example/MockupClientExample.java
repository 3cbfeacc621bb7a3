/*
 * Demonstrates subscription callbacks using the mockup connector. main sets the connector system
 * property before constructing the example, because the connector field calls
 * KnowledgeAgentConnector.newInstance, which reads that property during construction. Values are
 * written before listeners register, so those first writes notify no one. The writes in run, on a
 * new thread, then reach both listeners.
 */
package de.tum.in.net.authone.knowledgeagent.client.example;

import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class MockupClientExample implements Runnable {
	private static final Logger sLogger = Logger.getLogger(MockupClientExample.class);
	private static final Logger lLogger = Logger.getLogger(ExampleListener.class);

	private class ExampleListener implements INotificationListener {

		@Override
		public void dataNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address, final Object newData) {
			lLogger.info("Value at " + address + " changed to \"" + newData + "\"");
		}

		@Override
		public void changeNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address) {
			lLogger.info("Value at " + address + " changed");
		}

	}

	/**
	 * Created with the instance, so the connector property must already be set at that point.
	 */
	private final IKnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();

	private MockupClientExample() {
	}

	public static void main(final String[] args) throws ACMPExceptionBase {
		BasicConfigurator.configure();
		// In PropertyHandler, system properties take priority over the custom and default property
		// files, so this picks the mockup connector.
		System.getProperties().setProperty("authone.knowledgeagent.connector", "de.tum.in.net.authone.knowledgeagent.client.mockup.MockupKnowledgeAgentConnector");
		final MockupClientExample example = new MockupClientExample();
		example.generateData();
		example.registerListeners();
		new Thread(example).start();
	}

	private void registerListeners() throws ACMPExceptionBase {
		sLogger.info("Registering listeners ...");
		// Change-only subscription: value1 changes arrive through changeNotification without the
		// value.
		connector.subscribe("node[@id='test']/value1", ReturnValueType.STRING, false, new ExampleListener(), null);
		// Data subscription: value2 changes arrive through dataNotification with the new value.
		connector.subscribe("node[@id='test']/value2", ReturnValueType.STRING, true, new ExampleListener(), null);
	}

	private void generateData() throws ACMPExceptionBase {
		sLogger.info("Generating sample data ...");
		connector.set("node[@id='test']/value1", new Integer(1), null);
		connector.set("node[@id='test']/value2", "Ein Gespenst geht um in Europa -", null);

	}

	@Override
	public void run() {
		try {
			sLogger.info("Value test/value2 is \"" + connector.get("node[@id='test']/value2", ReturnValueType.STRING, null) + "\"");
			connector.set("node[@id='test']/value2", "das Gespenst des Kommunismus.", null);
			// The value2 write above triggers dataNotification and this one triggers
			// changeNotification, both on this thread.
			connector.set("node[@id='test']/value1", new Object(), null);
		} catch (final ACMPExceptionBase e) {
			e.printStackTrace();
		}
	}
}
