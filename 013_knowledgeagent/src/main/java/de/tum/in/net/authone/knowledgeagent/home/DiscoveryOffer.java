/*
 * Builds the discovery offer the home server sends to a requesting instance, and parses such an
 * offer on the receiving side. getMessageContent names the requestor as id@address from the target
 * description. It then adds one interface entry per local network adapter with an IPv4 address,
 * written as this agent's id@address. createFromXML reads that layout back: it splits the
 * requestor at '@' into id and IP and collects the interface texts. The getters return those
 * parsed values and stay null until createFromXML has run. The namespace map is static and the
 * first constructed instance fills it.
 */
package de.tum.in.net.authone.knowledgeagent.home;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.NetworkUtil;
import de.tum.in.net.authone.knowledgeagent.common.helpers.SOAPHelper;
import de.tum.in.net.authone.knowledgeagent.network.INetworkMessage;
import de.tum.in.net.authone.knowledgeagent.network.InstanceDescription;
import de.tum.in.net.authone.knowledgeagent.network.XMLBasedMessage;
import de.tum.in.net.authone.knowledgeagent.network.internal.NetworkAdapter;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

public class DiscoveryOffer extends XMLBasedMessage implements INetworkMessage {

	/**
	 * Namespace defined for this type of message
	 */
	private static HashMap<String, String> namespace = null;
	
	private static final String sDiscoveryStart = "<discoveryOffer>\n";
	private static final String sDiscoveryEnd = "</discoveryOffer>\n";
	
	private static final String sRequestorStart = "<requestor>";
	private static final String sRequestorEnd = "</requestor>\n";
	
	private static final String sInterfaceStart = "<interface>";
	private static final String sInterfaceEnd = "</interface>\n";
	
	/**
	 * The instance that is requested
	 */
	private final InstanceDescription instanceDesc;
	
	private String rId = null;
	private String rIP = null;
	private List<String> offeredInterfaces = null;
	
	/**
	 * Construct a new DiscoveryOffer for the given instance
	 * @param desc Instance that is addressed
	 */
	public DiscoveryOffer(InstanceDescription desc) {
		instanceDesc = desc;
		
		if (namespace == null) {
			namespace = new HashMap<String, String>();
			namespace.put("http://www.net.in.tum.de/authone/knowledge-agent/discovery-offer", null);
		}
	}
	
	/**
	 * Constructs the XML representation of the message as needed by the protocol
	 * @return The XML text
	 */
	@Override
	public String getMessageContent() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(SOAPHelper.getXMLHeader());
		buffer.append(SOAPHelper.getEnvelopeStart());
		buffer.append(SOAPHelper.getBodyStart(namespace));
		
		buffer.append(sDiscoveryStart);
		
		buffer.append(sRequestorStart);
		buffer.append(instanceDesc.getId()).append("@").append(instanceDesc.getAddress().getHostAddress());
		buffer.append(sRequestorEnd);
		
		// Interfaces come from the agent-wide networking singleton, not from the target, so every
		// offer lists the same local addresses.
		for (NetworkAdapter adapter : AgentCore.getInstance().getNetworking().getNetworkAdapters()) {
			InetAddress address = NetworkUtil.getIPv4Address(adapter.getInterface());
			// Adapters without an IPv4 address add nothing, so an offer can hold zero interface
			// entries.
			if (address == null) continue;
			buffer.append(sInterfaceStart);
			buffer.append(AgentCore.getInstance().getId()).append("@").append(address.getHostAddress());
			buffer.append(sInterfaceEnd);
		}
		
		buffer.append(sDiscoveryEnd);
		
		buffer.append(SOAPHelper.getBodyEnd());
		buffer.append(SOAPHelper.getEnvelopeEnd());
		
		return buffer.toString();
	}
	
	/**
	 * Returns the instance this message is addressed to.
	 * @return instance basic information
	 */
	@Override
	public InstanceDescription getTarget() {
		return instanceDesc;
	}

	@Override
	public void createFromXML(InputStream data) {
		createDocument(data);
		
		try {
			String rInfo = xpath.evaluate("/Envelope/Body/discoveryOffer/requestor", document);
			
			rId = rInfo.substring(0, rInfo.indexOf('@'));
			rIP = rInfo.substring(rInfo.indexOf('@')+1);
			// A fresh list on each parse, so calling it again replaces the interfaces rather than
			// adding to them.
			offeredInterfaces = new ArrayList<String>();
			
			NodeList ifaces = (NodeList) xpath.evaluate("/Envelope/Body/discoveryOffer/interface", document, XPathConstants.NODESET);
			int n = ifaces.getLength();
			
			// Interface strings keep their document order and their raw id@address form.
			for (int i=0 ; i < n ; i++) {
				offeredInterfaces.add(ifaces.item(i).getTextContent());
			}
		} catch (XPathExpressionException e) {
			// If the failure comes after the requestor lookup, rId and rIP may already be set
			// while the interface list is empty or missing.
			Logger.getLogger(DiscoveryOffer.class).error("XPATH expressions broken", e);
		}
	}
	
	public String getRequestorId() {
		return rId;
	}
	
	public String getRequestorIP() {
		return rIP;
	}
	
	public List<String> getOfferedInterfaces() {
		return offeredInterfaces;
	}	
}
