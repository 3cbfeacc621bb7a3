/*
 * Starts an AgentCore inside the same process and then acts as its client through a
 * KnowledgeAgentConnector. With a fixed ID, it connects and reads single values and a whole node
 * by address, switches a state off, subscribes to that state and writes to it again. System
 * properties are set before the core and connector are created. Each later section catches its own
 * checked exceptions so the next section still runs. Exceptions from the first temperature reads
 * are not caught and leave main through its throws clause.
 */
package de.tum.in.net.authone.knowledgeagent.client.example;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.client.IKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;

import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

/**
 * Example class to let client applications connect to an AgentCore.
 * <p>
 * A {@link IKnowledgeAgentConnector} instance is created with the
 * {@link KnowledgeAgentConnector#newInstance()} factory like in the example.
 * <p>
 * Then a properties map ({@link java.util.Map}&lt;String, Object&gt;) is set.
 * The example uses the following keys:
 * <li><code>'id'</code>: Contains the ID of the connector.
 * <li><code>'id-type'</code>: Determines the type of the ID, here
 * <code>'fixed'</code>.
 * <li><code>'type'</code>: Contains the type of the client application.
 * 
 */
public class ExampleClient {

	/**
	 * Main routine.
	 * 
	 * @param args
	 *            arguments passed to the application, unused
	 * @throws TransmissionException
	 * @throws OperationException
	 * @throws InvalidAddressException
	 * @throws InsufficientCredentialsException
	 */
	public static void main(String[] args) throws TransmissionException, OperationException, InvalidAddressException,
			InsufficientCredentialsException {
		// Sends log4j output to the console and lets DEBUG messages from every logger through.
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.DEBUG);
		System.setProperty("authone.knowledgeagent.debug", "true");
		System.getProperties().setProperty("authone.agentconnector.print_messages", "true");
		System.getProperties().setProperty("authone.knowledgeagent.show_ui", "true");
		System.getProperties().setProperty("authone.knowledgeagent.store.source", "data/examples");
		System.getProperties().setProperty("authone.knowledgeagent.store.mode", "no_save");

		AgentCore c = new AgentCore();
		// The core runs on its own thread so that main can go on as the client. Nothing else
		// signals that the core is ready, so the connect below depends on the fixed five-second
		// wait.
		new Thread(c).start();

		try {
			// wait for the AgentCore until it has started
			Thread.sleep(5000);
		} catch (InterruptedException e3) {
			e3.printStackTrace();
		}

		IKnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
		HashMap<String, Object> properties = new HashMap<String, Object>();
		String id = "123456789012345678901245678901234567890";
		properties.put("id", id);
		properties.put("id-type", "fixed");
		properties.put("type", "client");
		connector.setProperties(properties);
		// The same properties map is passed again later as the subscription properties.
		connector.connect(null);

		// Two separate reads fetch the element text and its unit attribute through the trailing
		// /@unit. They are joined with a degree sign, for example "21° C" when the reads return 21
		// and C.
		System.out.println("Temperature sensor is reporting "
				+ connector.get("node[@id='d32b568cd1b96d459e7291ebf4b25d007f275c9f']/data/temp", ReturnValueType.STRING,
						new HashMap<String, Object>()) + "\u00b0 "
				+ connector.get("node[@id='d32b568cd1b96d459e7291ebf4b25d007f275c9f']/data/temp/@unit",
						ReturnValueType.STRING, new HashMap<String, Object>()));

		// Every exception in this block is printed and execution moves on to the switch section.
		try {
			System.out.println("Fetching complete node tree");
			// A NODESET result is cast to a NodeList, and only its first item is serialised and
			// printed.
			NodeList n = (NodeList) connector.get("node[@id='d32b568cd1b96d459e7291ebf4b25d007f275c9f']",
					ReturnValueType.NODESET, new HashMap<String, Object>());

			// An identity transformer with indentation on and the XML declaration kept writes the
			// node into a StringWriter so it can be printed as one string.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			StringWriter writer = new StringWriter();
			t.transform(new DOMSource(n.item(0)), new StreamResult(writer));

			System.out.println(writer.getBuffer().toString());
		} catch (InvalidAddressException e2) {
			e2.printStackTrace();
		} catch (InsufficientCredentialsException e2) {
			e2.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		// Reads the state, sets it to OFF and reads it again to show the change. An exception from
		// any step skips the rest of this block.
		try {
			System.out.println("Current switch state "
					+ connector.get("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state",
							ReturnValueType.STRING, new HashMap<String, Object>()));

			connector.set("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state", "OFF",
					new HashMap<String, Object>());

			System.out.println("New switch state in "
					+ connector.get("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state",
							ReturnValueType.STRING, new HashMap<String, Object>()));
		} catch (InvalidAddressException e2) {
			e2.printStackTrace();
		} catch (InsufficientCredentialsException e2) {
			e2.printStackTrace();
		}

		try {
			// The listener only prints what it receives, and both callbacks report the
			// subscription ID and the changed address.
			String subscriptionId = connector.subscribe("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state",
					ReturnValueType.NODESET, true, new INotificationListener() {

						@Override
						public void changeNotification(String subscriptionId, String notificationId,
								KnowledgeObjectAddress address) {
							System.out.println("The subscription " + subscriptionId + " changed: " + address);
						}

						@Override
						public void dataNotification(String subscriptionId, String notificationId,
								KnowledgeObjectAddress address, Object newData) {
							System.out.println("The subscription " + subscriptionId + " changed: " + address);
							System.out.println("New value is: " + newData);
						}

					}, properties);
			// These writes come after subscribing, so changes they cause can reach the listener.
			connector.set("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state", "ON",
					new HashMap<String, Object>());
			// The value here is a DOM element, the first child of a freshly parsed document,
			// written below the state address with null in place of a properties map.
			connector.set("node[@id='d14a028c2a3a2bc9476102bb288234c415a2b01d']/data/state/blub", XMLHelper
					.getDocumentFromString("<value>Up Yours</value>")
					.getFirstChild(), null);

			// Blocks for 1,000,000,000 ms, about 11.6 days, while notifications arrive on other
			// threads. If the thread is interrupted, unsubscribe is skipped, but disconnect below
			// still runs.
			Thread.sleep(1000000000);
			connector.unsubscribe(subscriptionId, new HashMap<String, Object>());
		} catch (InvalidAddressException e) {
			e.printStackTrace();
		} catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Reached after all three guarded sections, whatever exceptions they caught.
		connector.disconnect();
	}
}
