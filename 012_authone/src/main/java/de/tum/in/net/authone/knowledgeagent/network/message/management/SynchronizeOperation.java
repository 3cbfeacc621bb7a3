/*
 * Handles the synchronize exchange, in which two agents merge each other's knowledge object
 * registers. createFromXML keeps the register element of an incoming request or response. On the
 * receiving side, execute registers the sender, merges that element into this agent's register and
 * switches the operation to its response form. On the sending side, postProcess merges the
 * register that came back. Request and response content are both built from this agent's register
 * at the moment they are asked for.
 */
package de.tum.in.net.authone.knowledgeagent.network.message.management;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.KnowledgeObjectRegister;
import de.tum.in.net.authone.knowledgeagent.network.message.IOperation;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Agents exchange the knowledge objects they know: the request carries the sender's knowledge
 * object register, each agent adds it to its own and answers with its register, which the sender
 * adds in turn.
 */
public class SynchronizeOperation extends ManagementOperationBase {

	/**
	 * The register element read by createFromXML; it stays null when the message has none, and
	 * update then merges nothing.
	 */
	private Node objectsNode = null;

	public SynchronizeOperation() {
		super("synchronize", "synchronize-response");
	}

	@Override
	public void createFromXML(Node operationNode, XPath xpath) throws XPathExpressionException {
		if (isResponseElement(operationNode.getNodeName())) setResponse();
		// Only a direct child with the register's tag name is taken, and with NODE the first one
		// if there are several.
		objectsNode = (Node) xpath.evaluate("./" + KnowledgeObjectRegister.sXMLTagname, operationNode, XPathConstants.NODE);
	}

	@Override
	public void execute() {
		registerSender();
		update();
		executed = true;
		// Comes after the merge, so response content built later includes the sender's objects.
		setResponse();
	}

	@Override
	public void postProcess() {
		update();
	}

	private void update() {
		if (objectsNode != null) {
			AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().update(objectsNode);
		}
	}

	@Override
	public String getRequestContent() {
		return request(AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().toXML());
	}

	@Override
	public String getResponseContent() {
		return response(AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().toXML());
	}

	@Override
	public IOperation newInstance() {
		return new SynchronizeOperation();
	}
}
