package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.AgentRegister;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * An agent joins another: the joined agent registers it and answers with the other agents it
 * knows (its agent register), which the joining agent adds to its own. Both are then integrated.
 */
public class JoinOperation extends ManagementOperationBase {

	/** The agents the joined agent knew: written by execute, read by createFromXML. */
	private String agents = "";
	private Node agentsNode = null;

	public JoinOperation() {
		super("join", "join-response");
	}

	@Override
	public void createFromXML(Node operationNode, XPath xpath) throws XPathExpressionException {
		if (isResponseElement(operationNode.getNodeName())) {
			setResponse();
			// Only a response carries the register; a request leaves agentsNode null.
			agentsNode = (Node) xpath.evaluate("./" + AgentRegister.sXMLTagname, operationNode, XPathConstants.NODE);
		}
	}

	@Override
	public void execute() {
		AgentRegister register = AgentCore.getInstance().getManagement().getAgentRegister();
		// The register is written before the sender is added, so the answer lists the agents known
		// before this join.
		agents = register.toXML();
		registerSender();
		AgentCore.getInstance().getNetworking().getIntegrationManager().integrate();
		executed = true;
		setResponse();
	}

	@Override
	public void postProcess() {
		// A failed response, or one without the register element, leaves the own register
		// unchanged.
		if (agentsNode != null) {
			AgentCore.getInstance().getManagement().getAgentRegister().update(agentsNode);
		}
		AgentCore.getInstance().getNetworking().getIntegrationManager().integrate();
	}

	@Override
	public String getResponseContent() {
		// agents stays empty unless execute ran on this instance.
		return response(agents);
	}

	@Override
	public IOperation newInstance() {
		return new JoinOperation();
	}
}
