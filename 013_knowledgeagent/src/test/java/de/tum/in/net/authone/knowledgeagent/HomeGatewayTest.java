/*
 * Runs this JVM's agent as a home gateway on the link JoinTest builds, and starts DeviceProbe in
 * the peer namespace against it. The offer the device prints is read back into a DiscoveryOffer
 * and checked for the requestor id, the address and the offered interface. The test then waits for
 * DiscoveryServer log lines that report whether the device took the offer or refused it.
 */
package de.tum.in.net.authone.knowledgeagent;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.home.DiscoveryOffer;
import de.tum.in.net.authone.knowledgeagent.home.DiscoveryServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An agent in home gateway mode here, and a home device in a second network namespace, linked
 * as in {@link JoinTest}.
 */
public class HomeGatewayTest {

	/**
	 * Rendered DiscoveryServer messages in arrival order; they are added from the agent's threads,
	 * hence synchronized.
	 */
	static final List<String> log = new ArrayList<String>();

	@BeforeClass
	public static void startGateway() throws Exception {
		JoinTest.link();
		Logger.getLogger(DiscoveryServer.class).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				synchronized (log) {
					log.add(event.getRenderedMessage());
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		File store = JoinTest.store();
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("authone.knowledgeagent.id", JoinTest.A);
		System.setProperty("authone.knowledgeagent.store.source", store.getPath());
		System.setProperty("authone.knowledgeagent.store.delta", new File(store, "deltas").getPath());
		// Gateway mode; the other properties match JoinTest's set-up for agent A.
		System.setProperty("authone.knowledgeagent.homegateway", "true");
		Launcher.main(new String[0]);
		// Waits until the agent listens on port 6005 before any test runs.
		AgentTest.awaitPort(6005);
	}

	@AfterClass
	public static void removePeer() throws Exception {
		new ProcessBuilder("ip", "netns", "del", JoinTest.PEER).start().waitFor();
	}

	/** Runs the device in the second namespace; returns the offer it got. */
	static String device(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("ip", "netns", "exec", JoinTest.PEER,
				System.getProperty("java.home") + "/bin/java", "-Djava.net.preferIPv4Stack=true", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), DeviceProbe.class.getName()));
		command.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// DeviceProbe prints the offer on one line, with newlines turned into spaces, so a single
		// readLine gets all of it.
		String offer = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		// A nonzero exit, such as one from the device's 20 s accept timeout, fails the test.
		assertEquals(0, p.waitFor());
		return offer;
	}

	@Test
	public void gatewayOffersItselfAndTakesTheAnswer() throws Exception {
		String id = "0123456789abcdef0123456789abcdef";
		DiscoveryOffer offer = new DiscoveryOffer(null);
		offer.createFromXML(new ByteArrayInputStream(device("10.77.0.1", id).getBytes("UTF-8")));
		assertEquals(id, offer.getRequestorId());
		assertEquals("10.77.0.2", offer.getRequestorIP());
		assertTrue(offer.getOfferedInterfaces().toString(), offer.getOfferedInterfaces().contains(JoinTest.A + "@10.77.0.1"));
		JoinTest.await(() -> log.contains("Successfully integrated node 10.77.0.2"));

		// DISCOVERY_DONE makes the device answer with that error, which the gateway logs as a
		// rejected offer.
		device("10.77.0.1", id, "DISCOVERY_DONE");
		JoinTest.await(() -> log.contains("Node 10.77.0.2 rejected offer."));
	}
}
