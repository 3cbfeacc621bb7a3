/*
 * Connects to the knowledge agent under a freshly generated dynamic identifier, lets the user pick
 * a "time-provider" object on the console, prints its time value once and then prints every pushed
 * update. Each printed line pairs the local clock in milliseconds with the remote value so the two
 * can be compared by eye. main only configures log4j and hands run to a new thread. A failed
 * connect is printed and run still goes on to object selection; any later failure ends run with a
 * stack trace.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.timeprovider;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.client.KnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.client.common.ACMPIdentifier;
import de.tum.in.net.authone.knowledgeagent.client.wrapper.ConnectorWrapper;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.common.helpers.ListHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InsufficientCredentialsException;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.knowledgeagent.ui.console.ConsoleObjectSelector;

import java.util.LinkedList;

import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.BasicConfigurator;

/**
 * Time client that prints the received data to the console.
 * 
 */
public class ConsoleTimeClient implements Runnable {

	/**
	 * Runs the client.
	 * 
	 * @param args
	 *            No commandline arguments required.
	 */
	public static void main(final String[] args) {
		// Initialize log4j
		BasicConfigurator.configure();

		final ConsoleTimeClient client = new ConsoleTimeClient();
		// main returns right after start; run carries on in the new thread, which inherits the
		// main thread's non-daemon status.
		new Thread(client).start();
	}

	@Override
	public void run() {
		// Initialize connector
		final KnowledgeAgentConnector connector = KnowledgeAgentConnector.newInstance();
		// The wrapper is used for connect, read and subscribe, while the raw connector is still
		// what ConsoleObjectSelector receives below.
		final ConnectorWrapper wrapper = new ConnectorWrapper(connector);

		// Connect
		final ACMPIdentifier identifier = ACMPIdentifier.generateDynamicIdentifier();
		try {
			// A connect failure only prints its stack trace, so selection and reads below then run
			// on a connector that may not be connected.
			wrapper.connect(identifier.getId(), true, true);
		} catch (TransmissionException e1) {
			e1.printStackTrace();
		} catch (OperationException e1) {
			e1.printStackTrace();
		}

		// Initialize interface
		try {
			// Select a time provider object
			final String id = ConsoleObjectSelector.selectObject(new ListHelper<String>().createList(new LinkedList<String>(), new String[] { "time-provider" }),
					connector);

			if (id == null) {
				System.err.println("No object selected, aborting");
				// Exit status 1 ends the whole JVM, so no read or subscribe below ever runs with a
				// null id.
				System.exit(1);
			}

			// Get time once
			final String time = wrapper.getDataString(id, "time");
			// Example output: "Current time: 1000 / 998", local milliseconds first, remote value
			// second.
			System.out.println("Current time: " + System.currentTimeMillis() + " / " + time);

			// Subscribe
			wrapper.subscribeStringData(id, "time", new INotificationListener() {

				@Override
				public void changeNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address) {
					// Nothing
				}

				@Override
				public void dataNotification(final String subscriptionId, final String notificationId, final KnowledgeObjectAddress address, final Object newData) {
					// Uses the same format as the initial read; change notifications above are
					// ignored, so only data pushes print.
					System.out.println("Current time: " + System.currentTimeMillis() + " / " + newData);
				}
			});
		} catch (InvalidAddressException e) {
			e.printStackTrace();
		} catch (InsufficientCredentialsException e) {
			e.printStackTrace();
		} catch (TransmissionException e) {
			e.printStackTrace();
		} catch (OperationException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

}
