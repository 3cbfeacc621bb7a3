/*
 * Builds a two-namespace veth link with ip commands. Agent A starts in this JVM, and agent B
 * starts as a PeerAgent process in the peer namespace, given A as its join target. The single test
 * then checks joining, register synchronisation, reads across agents and leaving. Each step waits,
 * through await, for the state the step before it causes. The static helpers here are also used by
 * HomeGatewayTest. Running the test needs permission to run ip netns and the
 * AUTHONE_TEST_NAMESPACE variable.
 */
package de.tum.in.net.authone.knowledgeagent;

import static org.junit.Assert.*;

import de.tum.in.net.authone.knowledgeagent.client.simple.SimpleKnowledgeAgentConnector;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.management.Management;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Two agents, this JVM's and one in a second network namespace, joined by a veth link
 * (10.77.0.1 here, 10.77.0.2 there, multicast routed over it).
 */
public class JoinTest {

	/**
	 * Two 40-character agent ids: A for this JVM, B for the peer.
	 */
	static final String A = "aaaa000000000000000000000000000000000001", B = "bbbb000000000000000000000000000000000002";
	/**
	 * An unset variable gives the name "null-peer" by string concatenation.
	 */
	static final String PEER = System.getenv("AUTHONE_TEST_NAMESPACE") + "-peer";
	static Process peer;

	/**
	 * Runs ip with the given arguments and inherited output; a nonzero exit fails the test, with
	 * the arguments as the message.
	 */
	static void ip(String... args) throws IOException, InterruptedException {
		String[] command = new String[args.length + 1];
		command[0] = "ip";
		System.arraycopy(args, 0, command, 1, args.length);
		assertEquals(Arrays.toString(args), 0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	/**
	 * Polls every 100 ms, up to 300 times (about 30 s), then checks once more, so a late true
	 * still passes and a false fails.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) Thread.sleep(100);
		assertTrue(condition.call());
	}

	/**
	 * A fresh temporary store with an empty deltas folder, used for both the store source and the
	 * delta paths.
	 */
	static File store() throws IOException {
		File store = Files.createTempDirectory("store").toFile();
		new File(store, "deltas").mkdir();
		return store;
	}

	/**
	 * Makes the second namespace and links it to this one.
	 */
	static void link() throws Exception {
		ip("netns", "add", PEER);
		// ka0 stays here and ka1 moves into the peer namespace.
		ip("link", "add", "ka0", "type", "veth", "peer", "name", "ka1", "netns", PEER);
		ip("addr", "add", "10.77.0.1/24", "brd", "+", "dev", "ka0");
		ip("link", "set", "ka0", "up");
		ip("route", "add", "224.0.0.0/4", "dev", "ka0");
		ip("-n", PEER, "addr", "add", "10.77.0.2/24", "brd", "+", "dev", "ka1");
		ip("-n", PEER, "link", "set", "ka1", "up");
		// The peer's loopback is down in a new namespace unless set up.
		ip("-n", PEER, "link", "set", "lo", "up");
		ip("-n", PEER, "route", "add", "224.0.0.0/4", "dev", "ka1");
	}

	@BeforeClass
	public static void startAgents() throws Exception {
		link();
		File storeA = store();
		System.setProperty("java.net.preferIPv4Stack", "true");
		System.setProperty("authone.knowledgeagent.id", A);
		System.setProperty("authone.knowledgeagent.store.source", storeA.getPath());
		System.setProperty("authone.knowledgeagent.store.delta", new File(storeA, "deltas").getPath());
		Launcher.main(new String[0]);
		AgentTest.awaitPort(6005);

		// the peer's store holds one object
		File storeB = store();
		// B's only object, b0b0 of model lamp with state ON, is later read through A.
		Files.write(new File(storeB, "b0b0.xml").toPath(),
				"<node id='b0b0' model='lamp'><context/><data configuration='default'><state>ON</state></data></node>".getBytes());
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// surefire.test.class.path is used when set, otherwise this JVM's class path, so the child
		// runs the same classes; its output goes to target/peer-agent.log.
		peer = new ProcessBuilder("ip", "netns", "exec", PEER, System.getProperty("java.home") + "/bin/java",
				"-Djava.net.preferIPv4Stack=true", "-Dauthone.knowledgeagent.id=" + B,
				"-Dauthone.knowledgeagent.store.source=" + storeB, "-Dauthone.knowledgeagent.store.delta=" + storeB + "/deltas",
				"-Dauthone.knowledgeagent.network.join_target=" + A + "@10.77.0.1", "-cp", classPath, PeerAgent.class.getName())
				.redirectErrorStream(true).redirectOutput(new File("target/peer-agent.log")).start();
	}

	@AfterClass
	public static void stopPeer() throws Exception {
		// Destroys the peer in case the test failed before it left.
		if (peer != null) peer.destroy();
		new ProcessBuilder("ip", "netns", "del", PEER).start().waitFor();
	}

	/** A client (not yet connected) of the agent on the host, with a fixed id of its own. */
	static SimpleKnowledgeAgentConnector client(String host) throws Exception {
		SimpleKnowledgeAgentConnector client = new SimpleKnowledgeAgentConnector() {
			{
				// The instance initializer sets targetAddress before any connect.
				targetAddress = InetAddress.getByName(host);
			}
		};
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// The id depends on the host string, so the two clients get different ids.
		properties.put("id", "c1e0" + host.hashCode());
		properties.put("id-type", "fixed");
		properties.put("type", "client");
		client.setProperties(properties);
		return client;
	}

	@Test
	public void agentsJoinSynchroniseAndLeave() throws Exception {
		Management management = AgentCore.getInstance().getManagement();
		// the peer joins this agent, and both learn the other's objects
		await(() -> management.getAgentRegister().knowsAgent(B));
		assertTrue(AgentCore.getInstance().getNetworking().getIntegrationManager().isIntegrated());
		// B must first be known, then A integrated, then b0b0 listed with B as its host.
		await(() -> management.getKnowledgeObjectRegister().getKnowledgeDescriptor("b0b0") != null);
		assertEquals(B, management.getKnowledgeObjectRegister().getKnowledgeDescriptor("b0b0").getHostingAgent());

		SimpleKnowledgeAgentConnector here = client("127.0.0.1");
		here.connect(null);
		Document d = XMLHelper.getDocumentFromString("<node><data configuration='default'><state>OFF</state></data></node>");
		// Registers a0a0 in A with model lamp and state OFF.
		here.register("a0a0", Arrays.asList("lamp"), null, false, false,
				XMLHelper.getDocumentFromString("<context />").getDocumentElement(), d.getDocumentElement().getChildNodes(), null);
		// the peer's object, read through this agent
		assertEquals("ON", here.get("node[@id='b0b0']/data[@configuration='default']/state", ReturnValueType.STRING, null));

		// the next synchronisation tells the peer of this agent's object, which it reads from here
		AgentCore.getInstance().getNetworking().synchronize();
		SimpleKnowledgeAgentConnector there = client("10.77.0.2");
		// Read through B and retried until B has learned of a0a0.
		await(() -> "OFF".equals(there.get("node[@id='a0a0']/data[@configuration='default']/state", ReturnValueType.STRING, null)));

		// the peer leaves: it is removed with its object
		peer.getOutputStream().write('\n');
		// A newline on the peer's input makes PeerAgent destroy its agent and exit.
		peer.getOutputStream().flush();
		await(() -> !management.getAgentRegister().knowsAgent(B));
		// b0b0 goes from A's register together with its host.
		assertNull(management.getKnowledgeObjectRegister().getKnowledgeDescriptor("b0b0"));
	}
}
