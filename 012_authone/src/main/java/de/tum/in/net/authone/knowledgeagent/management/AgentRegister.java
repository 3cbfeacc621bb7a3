/*
 * Keeps the table of known agents keyed by id, a second table of agents that have left, and relays
 * agent events to registered listeners. Agents enter one at a time through addAgent or in bulk
 * from XML through update and extendFromXML. They leave through removeAgent or
 * reportUnavailableAgent, both of which move the descriptor into leftAgents. The class implements
 * the listener interface itself, so its agentAppeared, agentDisappeared and agentRelocated methods
 * fan each event out to every listener under a lock on the listener list. toXML writes all current
 * descriptors inside one descriptors element.
 */
package de.tum.in.net.authone.knowledgeagent.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IAgentRegisterListener;
import de.tum.in.net.authone.knowledgeagent.network.Networking;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentRegister implements IAgentRegisterListener {
	public static final String sXMLTagname = "descriptors";

	private static final Logger sLogger = Logger.getLogger(AgentRegister.class);

	/**
	 * Current agents by id. The concurrent map lets lookups run while other threads add or remove
	 * agents.
	 */
	private final ConcurrentHashMap<String, AgentDescriptor> descriptors = new ConcurrentHashMap<String, AgentDescriptor>();

	private final List<IAgentRegisterListener> listeners = new LinkedList<IAgentRegisterListener>();

	/**
	 * Descriptors of removed agents. An entry is dropped again when addAgent registers the same
	 * id.
	 */
	private final ConcurrentHashMap<String, AgentDescriptor> leftAgents = new ConcurrentHashMap<String, AgentDescriptor>();

	private final ConcurrentHashMap<String, String> aliases = new ConcurrentHashMap<String, String>();

	private InetAddress agentMulticast;

	private AgentDescriptor currentAgent = null;

	/**
	 * Reads the multicast address from the property handler, falling back to the built-in default.
	 * If it cannot be resolved, the failure is logged as fatal and the agent core is shut down,
	 * and agentMulticast stays null.
	 */
	public AgentRegister() {
		String agentAddress = AgentCore.getInstance().getPropertyHandler().getProperty(
				"authone.knowledgeagent.network.agent_multicast",
				"225.140.122.230");
		try {
			this.agentMulticast = InetAddress.getByName(agentAddress);
		} catch (UnknownHostException e) {
			sLogger.fatal("Could not resolve agent multicast address", e);
			AgentCore.getInstance().shutdown();
		}
	}
	

	/**
	 * A null id is rejected. An id that is already present is left unchanged, so the first
	 * registration wins. Listeners are told before the id is cleared from leftAgents.
	 */
	public void addAgent(String agentId, InetAddress location) {
		if (agentId == null) {
			sLogger.error("Given agent id is null, not registering anything");
			return;
		}
		if (descriptors.containsKey(agentId)) {
			sLogger.warn("Attempt to override agent information, ignoring ");
			return;
		}

		if (sLogger.isDebugEnabled()) sLogger.debug("Adding agent " + agentId);
		
		AgentDescriptor description = new AgentDescriptor(agentId, location);
		descriptors.put(agentId, description);
		agentAppeared(agentId);
		
		// if this agent joins, it deletes it from the leftAgents list
		if (leftAgents.containsKey(agentId)) leftAgents.remove(agentId);
	}

	public void addListener(IAgentRegisterListener listener) {
		// The event loops hold this same lock, so another thread cannot change the list while it
		// is being iterated. A listener that is already registered is not added twice.
		synchronized (listeners) {
			if (!listeners.contains(listener)) listeners.add(listener);
		}
	}

	/**
	 * Callbacks run on the caller's thread while the listener lock is held, one listener after
	 * another in the order they were added.
	 */
	public void agentAppeared(String id) {
		synchronized (listeners) {
			for (IAgentRegisterListener l : listeners) {
				l.agentAppeared(id);
			}
		}
	}

	public void agentDisappeared(String id) {
		synchronized (listeners) {
			for (IAgentRegisterListener l : listeners) {
				l.agentDisappeared(id);
			}
		}
	}

	public void agentRelocated(String id) {
		synchronized (listeners) {
			for (IAgentRegisterListener l : listeners) {
				l.agentRelocated(id);
			}

		}
	}

	public void disableMaster() {
	}

	public boolean doAllAgentsEncrypt() {
		return false;
	}

	/**
	 * Extends this register with information from xml
	 * @param node
	 * @param xpath
	 * @throws XPathExpressionException
	 */
	public void extendFromXML(Node node, final XPath xpath)
			throws XPathExpressionException {
		// Get<agent-descriptor> nodes
		NodeList descs = (NodeList) xpath.evaluate("./agent-descriptor",
				node, XPathConstants.NODESET);
		int n = descs.getLength();
		for (int i = 0; i < n; i++) {
			// The descriptor starts with the id attribute and no location, and createFromXML fills
			// in the rest. Unlike addAgent, an existing id is overwritten and agentAppeared fires
			// again. An IllegalArgumentException skips only that element, and the loop continues.
			AgentDescriptor descriptor = new AgentDescriptor(xpath.evaluate("./@id", descs.item(i)), null);
			try {
				descriptor.createFromXML(descs.item(i), xpath);
				descriptors.put(descriptor.getId(), descriptor);
				agentAppeared(descriptor.getId());
			} catch (IllegalArgumentException e) {
				sLogger.error("Error while registering agent", e);
			}
		}

	}

	public String getAgentByAlias(String alias) {
		return aliases.get(alias);
	}

	public InetAddress getAgentMulticast() {
		return this.agentMulticast;
	}

	/**
	 * Builds a new list on each call, in the map's iteration order, which has no defined order.
	 */
	public List<String> getAllAgentIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (AgentDescriptor d:this.descriptors.values()) {
			ids.add(d.getId());
		}
		return ids;
	}
	
		public List<AgentDescriptor> getAllAgents() {
		return new ArrayList<AgentDescriptor>(this.descriptors.values());
	}

	/**
	 * Returns "bzip2" for every target.
	 */
	public String getCompressionAlgorithm(String target) {
		return "bzip2";
	}

	public AgentDescriptor getCurrentAgent() {
		return this.currentAgent;
	}

	public AgentDescriptor getDescriptor(String id) {
		return descriptors.get(id);
	}

	public List<AgentDescriptor> getMasterAgents() {
		return null;
	}

	public InetAddress getMasterMulticast() {
		return null;
	}

	public void initializeMaster() {
	}

	public boolean knowsAgent(String target) {
		return descriptors.containsKey(target);
	}

	/**
	 * An unknown id is ignored. Otherwise the descriptor is moved to leftAgents before listeners
	 * receive agentDisappeared.
	 */
	public void removeAgent(String id) {
		if (descriptors.containsKey(id)) {
			AgentDescriptor d = descriptors.get(id);
			descriptors.remove(id);
			leftAgents.put(id,d);
			agentDisappeared(id);
		}
	}

	public void removeListener(IAgentRegisterListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Moves a known agent to leftAgents and asks Networking to synchronize, but fires no
	 * agentDisappeared event. Subscriptions for the target are removed whether or not it was
	 * registered.
	 */
	public void reportUnavailableAgent(String target) {
		sLogger.warn("Got report about unavailable agent, excluding it from network");
		if (!descriptors.containsKey(target)) sLogger.error("Trying to remove non-existing agent, pretty much useless");
		else {
			leftAgents.put(target, descriptors.remove(target));
			Networking.getInstance().synchronize();
		}
		AgentCore.getInstance().getManagement().getSubscriptionManager().removeSubscriptions(target);
	}

	public void setCurrentAgentDescriptor(AgentDescriptor a) {
		this.currentAgent = a;
	}

	/**
	 * An empty register yields "<descriptors>\n</descriptors>\n". Each descriptor contributes its
	 * own toXML text between the two tags.
	 */
	public String toXML() {
		StringBuffer b = new StringBuffer();
		b.append("<").append(sXMLTagname).append(">\n");
		for (AgentDescriptor desc: descriptors.values()) {
			b.append(desc.toXML());
		}
		b.append("</").append(sXMLTagname).append(">\n");
		return b.toString();
	}

	/**
	 * Creates a fresh XPath on every call. An XPathExpressionException is logged and not rethrown,
	 * so callers see no failure.
	 */
	public void update(Node agentNode) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			extendFromXML(agentNode, xpath);
		} catch (XPathExpressionException e) {
			sLogger.error("Could not update agent register", e);
		}
	}

}
