package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * An agent that shuts down tells the group; each agent removes it and its knowledge objects.
 */
public class LeaveOperation extends ManagementOperationBase {

	public LeaveOperation() {
		super("leave", "leave-ack");
	}

	@Override
	public void createFromXML(Node operationNode, XPath xpath) throws XPathExpressionException {
		if (isResponseElement(operationNode.getNodeName())) setResponse();
	}

	@Override
	public void execute() {
		AgentCore.getInstance().getManagement().removeAgent(getSender());
		executed = true;
		setResponse();
	}

	@Override
	public String getRequestContent() {
		return request("");
	}

	@Override
	public String getResponseContent() {
		return response("");
	}

	@Override
	public IOperation newInstance() {
		return new LeaveOperation();
	}
}
