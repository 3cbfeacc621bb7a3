/*
 * Starts one agent in this JVM, once for the whole class, through Launcher.main. System properties
 * set its id and point its store and change log at a temp folder. The setup then waits until the
 * agent's port accepts connections. One test runs a client through register, get, subscribe, set,
 * unsubscribe and unregister; the other sends a message through the encryption filter to the agent
 * itself. Both tests share the running agent, its store and the AgentCore singleton.
 */
package de.tum.in.net.authone.knowledgeagent;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDelta;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.StoreDeltaManager;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.internal.filters.EncryptionFilter;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * An agent started by the launcher in this JVM's network namespace, and a client that uses it.
 */
public class AgentTest {

	/**
	 * Tries to connect every 100 ms, up to 100 times (about ten seconds); try-with-resources
	 * closes a socket that connected, and the method returns at once. If no attempt succeeds, the
	 * test fails.
	 */
	static void awaitPort(int port) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("no agent on port " + port);
	}

	@BeforeClass
	public static void startAgent() throws Exception {
		File store = Files.createTempDirectory("store").toFile();
		// These properties are set before Launcher.main so that they are in place when the agent
		// starts.
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("authone.knowledgeagent.id", "a9e0000000000000000000000000000000000001");
		System.setProperty("authone.knowledgeagent.store.source", store.getPath());
		System.setProperty("authone.knowledgeagent.store.delta", new File(store, "deltas").getPath());
		Launcher.main(new String[0]);
		// The wait covers the gap between main returning and the agent listening.
		awaitPort(6005);
	}

	@Test
	public void clientRegistersSetsGetsAndIsNotified() throws Exception {
		SimpleKnowledgeAgentConnector client = JoinTest.client("localhost");
		client.connect(null);

		Document d = XMLHelper.getDocumentFromString("<node><data configuration='default'><state since='dusk'>OFF</state></data></node>");
		// Registers object 1a2b3c under the model lamp; the children of the node element become
		// its data.
		client.register("1a2b3c", Arrays.asList("lamp"), null, false, false,
				XMLHelper.getDocumentFromString("<context />").getDocumentElement(), d.getDocumentElement().getChildNodes(), null);
		String state = "node[@id='1a2b3c']/data[@configuration='default']/state";
		assertEquals("OFF", client.get(state, ReturnValueType.STRING, null));
		// An address ending in /@since reads an attribute of the stored element.
		assertEquals("dusk", client.get(state + "/@since", ReturnValueType.STRING, null));
		// the management addresses list the agents and the models
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList agents = (NodeList) client.get("management/agent", ReturnValueType.NODESET, null);
		// The first listed agent is this agent, with the id given in the properties.
		assertEquals("a9e0000000000000000000000000000000000001", xpath.evaluate("./@id", agents.item(0)));
		NodeList models = (NodeList) client.get("management/models", ReturnValueType.NODESET, null);
		assertEquals("lamp", xpath.evaluate("./@short-name", models.item(0)));

		BlockingQueue<Object> notified = new ArrayBlockingQueue<Object>(10);
		// The listener runs on another thread; it hands changes to the queue, whose size of 10 is
		// enough for this test.
		String subscription = client.subscribe(state, ReturnValueType.STRING, true, new INotificationListener() {
			public void changeNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address) {
				notified.add(address);
			}

			public void dataNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address, Object data) {
				notified.add(data);
			}
		}, null);
		client.set(state, "ON", null);
		// Waits up to ten seconds for the data notification caused by the set.
		assertEquals("ON", notified.poll(10, TimeUnit.SECONDS));
		assertEquals("ON", client.get(state, ReturnValueType.STRING, null));
		// after unsubscribing no more notifications come
		assertTrue(client.unsubscribe(subscription, null));
		client.set(state, "OFF", null);
		assertEquals("OFF", client.get(state, ReturnValueType.STRING, null));
		// A two-second wait with no notification shows that the subscription is gone.
		assertNull(notified.poll(2, TimeUnit.SECONDS));
		// each change is kept on disk and read back whole
		List<String> changes = new ArrayList<String>();
		// A new StoreDeltaManager reads the change log on disk, from the folder given in the
		// properties.
		for (StoreDelta delta : new StoreDeltaManager().getStoreDeltas("1a2b3c"))
			changes.add(delta.getAddress() + " " + delta.getOldValue() + " > " + delta.getNewValue() + " at " + delta.getNewTime());
		// Expects a record from null to ON with a timestamp made only of digits and not starting
		// with 0; Pattern.quote keeps the [ ] and ' of the address literal.
		assertTrue(changes.toString(), changes.stream().anyMatch(c -> c.matches(Pattern.quote(state + " null > ON at ") + "[1-9]\\d*")));

		// a node is stored as that node, with its attributes
		client.set(state + "/level", XMLHelper.getDocumentFromString("<level unit='%'>30</level>").getDocumentElement(), null);
		// The stored element keeps its unit attribute, which is read through the /@unit address.
		assertEquals("%", client.get(state + "/level/@unit", ReturnValueType.STRING, null));

		client.unregister("1a2b3c", false, null);
		// the unregistered object is unknown: it has no value (the response carries the error)
		assertNull(client.get(state, ReturnValueType.STRING, null));
		// an id with a space is no address
		try {
			client.get("node[@id='no such']/data/state", ReturnValueType.STRING, null);
			fail();
		} catch (InvalidAddressException expected) {
		}
		client.disconnect();
	}

	@Test
	public void aMessageIsEncryptedForItsRecipient() throws Exception {
		// this agent with a key pair, known to itself as a recipient
		String id = AgentCore.getInstance().getId();
		// The agent must have both a key pair and a register entry under its own id before the
		// filter can encrypt for that id.
		AgentCore.getInstance().getManagement().getKeyManager().addKeyPair(id, KeyPairGenerator.getInstance("RSA").generateKeyPair());
		AgentCore.getInstance().getManagement().getAgentRegister().extendFromXML(XMLHelper.getDocumentFromString(
				"<d><agent-descriptor id='" + id + "'><capabilities/></agent-descriptor></d>").getDocumentElement(),
				XPathFactory.newInstance().newXPath());
		byte[] sent = new EncryptionFilter().applySendFilter("<hello/>".getBytes(), id);
		// The sent bytes must not hold the plain text, and the receive filter with the same id
		// must give it back unchanged.
		assertFalse(new String(sent).contains("<hello/>"));
		assertEquals("<hello/>", new String(new EncryptionFilter().applyReceiveFilter(sent, id)));
	}
}
