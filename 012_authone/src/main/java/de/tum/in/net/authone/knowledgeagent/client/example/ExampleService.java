/*
 * A ServiceBase subclass that publishes a temperature node and also listens to it. It starts an
 * AgentCore and initialises its base with service properties. It then registers the node's data
 * elements from an XML file, subscribes to the node with itself as listener, and writes 100
 * pseudo-random temperatures one second apart before unregistering and disconnecting. main fixes
 * the order as init then run. connector, xpath and id come from ServiceBase. Change notifications
 * trigger a fresh read, while data notifications print the value that was delivered.
 */
package de.tum.in.net.authone.knowledgeagent.client.example;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.service.ServiceBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.xpath.XPathConstants;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExampleService extends ServiceBase implements INotificationListener {

	/**
	 * Used as the registered object ID. The subscribe and set addresses in run repeat this value
	 * literally, so they must be changed together with it.
	 */
	public final static String sObjectID = "0987654321098765432109876543210987654321";
	/**
	 * Passed under "service-id" in both the init and the registration properties.
	 */
	public final static String mapeID = "aaaaabbbccc98765432109876543210987654321";

	private static final Logger sLogger = Logger.getLogger(ExampleService.class);

	/**
	 * Main-routine
	 * 
	 * @param args
	 *            unused application arguments
	 */
	public static void main(String[] args) {
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.DEBUG);

		System.getProperties().setProperty("authone.agentconnector.print_messages", "true");

		System.getProperties().setProperty("authone.knowledgeagent.show_ui", "true");

		// The second argument true marks the ID as fixed.
		ExampleService exampleService = new ExampleService(sObjectID, true);
		exampleService.init();
		exampleService.run();
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            ID of the service
	 * @param fixedID
	 *            whether the ID is fixed
	 */
	public ExampleService(String id, boolean fixedID) {
		super(id, fixedID);
	}

	/**
	 * Callback method for changed data; fetches and prints the current value.
	 * 
	 * @param subscriptionId
	 *            ID of the subscription
	 * @param notificationId
	 *            ID of the received notification
	 * @param address
	 *            address of the changed data
	 */
	@Override
	public void changeNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address) {
		sLogger.debug("changeNotification");
		try {
			// Ignores any payload and reads the address again as a string. Failures are printed.
			System.out
					.println("Temperature is now:" + connector.get(address.toString(), ReturnValueType.STRING, new HashMap<String, Object>()));
		} catch (ACMPExceptionBase e) {
			e.printStackTrace();
		}

	}

	@Override
	public void dataNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address, Object newData) {
		sLogger.debug("dataNotification");
		System.out.println("Temperature is now:" + newData.toString());
	}

	@Override
	public String getName() {
		return "Example Service";
	}

	@Override
	public void init() {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("service-id", mapeID);
		properties.put("client-name", "Example Service");
		properties.put("allow-serialization", "false");
		AgentCore c = new AgentCore();
		// run on this thread, so the agent is up before the service connects to it
		c.run();

		// If base initialisation fails, the error is only printed, init still logs and returns,
		// and run reports its own errors later.
		try {
			super.init(properties);
		} catch (ACMPExceptionBase e) {
			e.printStackTrace();
		}
		sLogger.info("Initializing example service");
	}

	@Override
	public void run() {
		try {
			HashMap<String, Object> properties = new HashMap<String, Object>();
			properties.put("service-id", mapeID);
			properties.put("allow-serialization", "false");
			sLogger.info("Registering example service");
			// The path is resolved against the working directory. The /node/data elements it
			// selects become the registered data, under a single model "tempSensor" and an empty
			// context element.
			Node node = XMLHelper.getDocumentFromFile(new File("data/examples/ExampleService.xml"));
			NodeList dataList = (NodeList) xpath.evaluate("/node/data", node, XPathConstants.NODESET);
			ArrayList<String> models = new ArrayList<String>();
			models.add("tempSensor");
			connector.register(sObjectID, models, null, false, false, XMLHelper.getDocumentFromString("<context />").getDocumentElement(), dataList, properties);
		} catch (Exception e) {
			sLogger.error("Could not register example service at the local agent", e);
			return;
		}

		try {
			HashMap<String, Object> properties = new HashMap<String, Object>();
			// Subscribes to the whole node with this object as listener, so the writes below come
			// back through the two callbacks.
			String sId = connector.subscribe("node[@id='0987654321098765432109876543210987654321']", ReturnValueType.STRING, false, this, properties);
			sLogger.debug("Subscription id is " + sId);
		} catch (Exception e) {
			sLogger.error("Could not subscribe to data", e);
			return;
		}

		Random rand = new Random();
		// The fixed seed makes the sequence of values the same on every run. nextFloat lies in
		// [0,1), so times 20 gives [0,20); for example 0.5 becomes 10.0.
		rand.setSeed(547314768);
		int changes = 100;
		// Pre-decrement runs the body for changes 99 down to 0, which is 100 writes, and the loop
		// stops at -1. With the one-second sleep, the loop takes about 100 s.
		while (--changes >= 0) {
			try {
				HashMap<String, Object> properties = new HashMap<String, Object>();
				String address = "node[@id='0987654321098765432109876543210987654321']/data[@configuration='test']/temp";
				float newVal = rand.nextFloat() * 20;
				sLogger.debug("Setting value to " + newVal);
				// A failed write is printed and the loop goes on to the next value.
				connector.set(address, newVal, properties);
			} catch (ACMPExceptionBase e) {
				e.printStackTrace();
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		try {
			// If unregister throws, disconnect is skipped because both calls share this try block.
			connector.unregister(id, false, null);
			connector.disconnect();
		} catch (ACMPExceptionBase e) {
			e.printStackTrace();
		}
	}

	@Override
	public void shutdown() {
		// Stops the singleton AgentCore and then ends the JVM with status 0, so no code after a
		// call to shutdown runs.
		AgentCore.getInstance().shutdown();
		System.exit(0);
	}

}
