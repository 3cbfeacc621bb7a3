/*
 * Parses and writes the SOAP acknowledgement a node sends back after a discovery offer. The
 * constructor makes the response's source address the target and parses the response content. An
 * empty error element means a positive reply; otherwise its text becomes a DiscoveryError.
 * getMessageContent writes the same layout back, either an ok marker or an error element inside
 * the SOAP envelope. It uses a namespace map that all instances share and the first constructed
 * instance fills.
 */
package de.tum.in.net.authone.knowledgeagent.home;

import de.tum.in.net.authone.knowledgeagent.common.helpers.SOAPHelper;
import de.tum.in.net.authone.knowledgeagent.network.INetworkMessage;
import de.tum.in.net.authone.knowledgeagent.network.InstanceDescription;
import de.tum.in.net.authone.knowledgeagent.network.NetworkResponse;
import de.tum.in.net.authone.knowledgeagent.network.XMLBasedMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;

public class DiscoveryAcknowledgement extends XMLBasedMessage implements
INetworkMessage {
	
	private static final String sAckStart = "<discoveryAcknowledge>\n";
	private static final String sAckEnd = "</discoveryAcknowledge>\n";
	
	private static final String sErrorStart = "<error>";
	private static final String sErrorEnd = "</error>\n";
	
	private static final String sOk = "<ok/>";
	
	public static enum DiscoveryError {
		WRONG_STATE,
		DISCOVERY_DONE,
		COMMUNICATION_PROBLEMS
	}
	
	private static HashMap<String, String> namespace = null;
	
	private DiscoveryError error = null;
	
	private InstanceDescription instanceDesc = null;
	
	/**
	 * Parsing runs before the shared namespace is set up, which is fine because only
	 * getMessageContent reads that map.
	 */
	public DiscoveryAcknowledgement(NetworkResponse response) {
		this.instanceDesc = new InstanceDescription();
		this.instanceDesc.setAddress(response.getSource());
		createFromXML(new ByteArrayInputStream(response.getContent()));
		
		if (namespace == null) {
			namespace = new HashMap<String, String>();
			namespace.put("http://www.net.in.tum.de/authone/knowledge-agent/discovery-ack", null);
		}
	}
	
	/**
	 * True only while no error type is set, whether the message was parsed or built through
	 * setErrorType.
	 */
	public boolean isPositive() {
		if (error == null) {
			return true;
		}
		
		return false;
	}
	
	public void setErrorType(DiscoveryError error) {
		this.error = error;
	}

	@Override
	public void createFromXML(InputStream data) {
		createDocument(data);
		
		String errorMessage = null;
		
		try {
			errorMessage = xpath.evaluate(
					"/Envelope/Body/discoveryAcknowledge/error", document);
		} catch (XPathExpressionException e) {
			Logger.getLogger(DiscoveryAcknowledgement.class).error("Nej, wrong", e);
			// On a broken expression the method returns and leaves error as it was, which after
			// construction is null.
			return;
		}
		
		// XPath string evaluation gives an empty string when no error element exists, so an ok
		// reply lands here.
		if ( "".equals(errorMessage) ) {
			error = null;
		} else {
			// The text must match a constant name exactly, such as DISCOVERY_DONE; any other text
			// makes valueOf throw IllegalArgumentException.
			error = DiscoveryError.valueOf(errorMessage);
		}
		
	}

	@Override
	public String getMessageContent() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(SOAPHelper.getXMLHeader());
		buffer.append(SOAPHelper.getEnvelopeStart());
		buffer.append(SOAPHelper.getBodyStart(namespace));
		
		buffer.append(sAckStart);
		
		if (error == null) {
			buffer.append(sOk);
		} else {
			// Writes the enum constant name, which createFromXML turns back into the constant with
			// valueOf.
			buffer.append(sErrorStart).append(error.toString()).append(sErrorEnd);
		}

		buffer.append(sAckEnd);
		
		buffer.append(SOAPHelper.getBodyEnd());
		buffer.append(SOAPHelper.getEnvelopeEnd());
		
		return buffer.toString();
	}

	@Override
	public InstanceDescription getTarget() {
		return instanceDesc;
	}

}
