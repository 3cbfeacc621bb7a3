/*
 * Checks that KnowledgeAgentConnector.newInstance builds the class named by the connector
 * property, and that the mockup keeps values and subscriptions in memory. Reading an address that
 * was never set throws InvalidAddressException. A change subscription reports only the address, a
 * data subscription also the value, and after unsubscribe no more notifications come.
 */
package de.tum.in.net.authone.knowledgeagent.client.mockup;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MockupConnectorTest {

	@Test
	public void valuesAndNotificationsStayInMemory() throws Exception {
		// This property selects the class newInstance builds.
		System.setProperty("authone.knowledgeagent.connector", MockupKnowledgeAgentConnector.class.getName());
		KnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
		assertSame(MockupKnowledgeAgentConnector.class, connector.getClass());
		String a = "node[@id='test']/value1", b = "node[@id='test']/value2";
		try {
			connector.get(a, ReturnValueType.STRING, null);
			fail();
		} catch (InvalidAddressException expected) {
		}

		List<String> heard = new ArrayList<String>();
		INotificationListener listener = new INotificationListener() {
			public void changeNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address) {
				heard.add("changed " + address);
			}

			public void dataNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address, Object data) {
				heard.add(address + " = " + data);
			}
		};
		String changes = connector.subscribe(a, ReturnValueType.STRING, false, listener, null);
		connector.subscribe(b, ReturnValueType.STRING, true, listener, null);
		connector.set(a, 1, null);
		connector.set(b, "two", null);
		// The Integer 1 comes back as it was set, though STRING was asked for.
		assertEquals(1, connector.get(a, ReturnValueType.STRING, null));
		assertEquals("two", connector.get(b, ReturnValueType.STRING, null));
		// The false subscription gives a change notification and the true one a data notification,
		// in the order of the sets.
		assertEquals(List.of("changed " + a, b + " = two"), heard);

		assertTrue(connector.unsubscribe(changes, null));
		connector.set(a, 3, null);
		// After unsubscribe, setting a adds nothing, so heard keeps its two entries.
		assertEquals(2, heard.size());
	}
}
