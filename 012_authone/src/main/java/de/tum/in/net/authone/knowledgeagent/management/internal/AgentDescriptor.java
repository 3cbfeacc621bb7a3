package de.tum.in.net.authone.knowledgeagent.management.internal;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Represents the knowledge on other agents in the current agent scope.
 * At the moment, the descriptor supports:
 * <ul>
 *   <li>IP address
 *   <li>Public Key (for encryption)
 *   <li>Capabilities to reflect available extensions
 * </ul>
 */
public class AgentDescriptor {
	/**
	 * AgentDescriptor.class Log4J logger
	 */
	private static final Logger sLogger = Logger.getLogger(AgentDescriptor.class);

	private final String agentId;
	private InetAddress location = null;
	private PublicKey pubKey = null;
	private boolean supportsEncryption = false;
	private List<String> capabilities = new ArrayList<String>();


	/**
	 * Creates an Agent Descriptor with the specified location.
	 * @param agentId Agent id
	 * @param addr Location in IP address space
	 */
	public AgentDescriptor(String agentId, InetAddress addr) {
		if (agentId == null) throw new IllegalArgumentException("Agent id must not be null");
		this.agentId = agentId;
		location = addr;
	}



	/**
	 * Gets the IP address associated with this agent.
	 * @return the INet address
	 */
	public InetAddress getInetAddress() {
		return location;
	}


	/**
	 * Indicates if encryption is supported
	 * @return true if encryption is supported
	 */
	public boolean supportsEncryption() {
		return supportsEncryption;
	}



	public PublicKey getPublicKey() {
		return pubKey;
	}



	public String getId() {
		return agentId;
	}



	/**
	 * Returns a shallow copy of the capabilities list.
	 * @return the agent's capabilities
	 */
	public List<String> getCapabilities() {
		// A copy is returned so callers cannot change the descriptor's own list.
		return new ArrayList<String>(capabilities);
	}


	@Override
	public String toString() {
		return agentId;
	}


	/**
	 * Returns an xml representation of this knowledge
	 * @return the serialized descriptor
	 */
	public String toXML() {
		StringBuffer b = new StringBuffer();
		b.append("<agent-descriptor id=\"").append(agentId).append("\">\n");
		if (location != null) {
			b.append("<ip-address>").append(location.getHostAddress()).append("</ip-address>\n");
		}
		if (pubKey != null) {
			// The public key is written as hex of its encoded form, for example the bytes 0x0A
			// 0xFF become "0aff".
			b.append("<public-key>").append(Hex.encodeHexString(pubKey.getEncoded())).append("</public-key>\n");
		}
		b.append(Capabilities.getCapabilitiesXML(capabilities));
		b.append("</agent-descriptor>\n");
		return b.toString();
	}


	/**
	 * Merges the this agent's descriptor with the information from the XML node
	 * @param node the XML node
	 * @param xPath the XPath engine to use
	 * @throws XPathExpressionException
	 */
	public void createFromXML(Node node, XPath xPath) throws XPathExpressionException {
		// The node must describe this same agent; a different id is rejected before any field is
		// changed.
		if (!agentId.equals(xPath.evaluate("./@id", node))) {
			throw new IllegalArgumentException("Mismatching id, should be " + agentId + ", but was " + xPath.evaluate("./@id", node));
		}

		// A location that is already known is kept, so a merge never overrides the address given
		// to the constructor.
		String address = xPath.evaluate("./ip-address", node);
		if (location == null && !"".equals(address)) {
			try {
				// An empty or missing ip-address element yields an empty string, which the
				// InetAddress lookup would treat as the local host, so it is not resolved.
				location = InetAddress.getByName(address);
			} catch (UnknownHostException e) {
				sLogger.error("Could not resolve agent location", e);
				location = null;
			}
		}

		String pubKey = xPath.evaluate("./public-key", node);
		// Only a non-empty key is handed to the key manager; the key is then always read back from
		// there, so a key collected earlier still applies.
		if (!"".equals(pubKey)) {
			AgentCore.getInstance().getManagement().getKeyManager().addCollectedKey(agentId, pubKey);
		}
		this.pubKey = AgentCore.getInstance().getManagement().getKeyManager().getPublicKey(agentId);
		// Capabilities are appended without removing duplicates, so merging the same node twice
		// lists each capability twice.
		capabilities.addAll(Capabilities.getCapabilities((Node) xPath.evaluate("./capabilities", node, XPathConstants.NODE),xPath));

	}


	/**
	 * Sets the descriptors encryption capability.
	 */
	public void setEncryptionSupport() {
		supportsEncryption = true;
	}
}
