package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.AgentRegister;
import de.tum.in.net.authone.knowledgeagent.network.message.OperationBase;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * What the operations between agents share: their request and response element names, and the
 * agent that sent the message (header fields agent-id and agent-address). Unless an operation
 * says otherwise, a message is a response if it holds the response element, and both carry no
 * content.
 */
abstract class ManagementOperationBase extends OperationBase {

	private static final Logger sLogger = Logger.getLogger(ManagementOperationBase.class);

	private final String request, response;

	ManagementOperationBase(String request, String response) {
		this.request = request;
		this.response = response;
	}

	@Override
	public String getName() {
		return request;
	}

	String getSender() {
		// Null when the header has no agent-id field.
		return (String) envelope.getHeader().getRequestProperties().get("agent-id");
	}

	/**
	 * Adds the sender to the agent register, at the address the message came from, unless it is
	 * known.
	 */
	void registerSender() {
		String address = (String) envelope.getHeader().getRequestProperties().get("agent-address");
		AgentRegister register = AgentCore.getInstance().getManagement().getAgentRegister();
		// Without an id or an address nothing is registered. An agent that is already known keeps
		// its recorded address.
		if (getSender() == null || address == null || register.knowsAgent(getSender())) return;
		try {
			// A literal IP is parsed directly; a host name may need a DNS lookup, which can fail.
			register.addAgent(getSender(), InetAddress.getByName(address));
		} catch (UnknownHostException e) {
			sLogger.error("Could not resolve the address of agent " + getSender(), e);
		}
	}

	/**
	 * @return the request element with the content
	 */
	String request(String content) {
		// The content is inserted as it stands, so it must already be markup with its text
		// escaped.
		return "<" + request + ">\n" + content + "</" + request + ">\n";
	}

	/**
	 * @return the response element with the content, or with the error
	 */
	String response(String content) {
		// An error set on the operation replaces the content: success="false" and the error's XML.
		if (exception != null) {
			return "<" + response + " success=\"false\">\n" + exception.toXML() + "</" + response + ">\n";
		}
		return "<" + response + " success=\"true\">\n" + content + "</" + response + ">\n";
	}

	/**
	 * Names are compared exactly, with no namespace prefix.
	 */
	boolean isResponseElement(String name) {
		return response.equals(name);
	}

	@Override
	public void createFromXML(Node operationNode, XPath xpath) throws XPathExpressionException {
		// Any other element leaves the operation a request.
		if (isResponseElement(operationNode.getNodeName())) setResponse();
	}

	@Override
	public String getRequestContent() {
		return request("");
	}

	@Override
	public String getResponseContent() {
		return response("");
	}
}
