/*
 * Implements the bye exchange by which a client leaves the agent. A bye request carries the client
 * id. execute removes that id from the management client register and then marks the operation as
 * a response. The reply element either reports success or wraps the serialized exception. The
 * operation is local only and takes nothing from its envelope.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * <tt>ByeOperation</tt>.
 * 
 * 
 */
public class ByeOperation extends OperationBase
{
	// /////////////////////////
	// //////// CONSTANT PUBLIC VARIABLES
	// /////////////////////
	public static final String BYE_OPERATION = "bye";
	public static final String BYE_RESPONSE = "cya";
	// /////////////////////////
	// //////// PRIVATE VARIABLES
	// /////////////////////
	private String clientID;

	// ////////////////////////
	// //////// CONSTRUCTORS
	// /////////////////
	public ByeOperation()
	{
		clientID = null;
	}

	// ///////////////////////
	// //////// PUBLIC METHODS
	// ////////////////
	@Override
	public void createFromXML(Node node, XPath xpath)
			throws XPathExpressionException
	{
		if (BYE_OPERATION.equals(node.getNodeName()))
		{
			// Reads the id attribute; a missing attribute yields an empty string, not null.
			clientID = xpath.evaluate("./@id", node);
		}
		else // (cya response)
		{
			// Any element other than bye is treated as the reply.
			isResponse = true;
			String success = xpath.evaluate("./@success", node);
			if ("true".equals(success))
			{}
		}
	}

	@Override
	public void execute()
	{
		// Deregisters by the parsed id; executed and isResponse are set only after deregistration
		// returns, so the reply is built from the response form.
		AgentCore.getInstance().getManagement().getClientRegister()
				.deregisterClient(clientID);
		executed = true;
		isResponse = true; // Set flag before sending reply
	}

	@Override
	public String getName()
	{
		return "BYE";
	}

	@Override
	public String getRequestContent()
	{
		// With no id set, StringBuilder writes the text null as the attribute value.
		return new StringBuilder("<" + BYE_OPERATION + " id=\"").append(clientID)
				.append("\" />\n").toString();
	}

	@Override
	public String getResponseContent()
	{
		// The inherited exception field decides the reply: with none the element reports success
		// true, otherwise the exception's XML is nested inside it.
		if (exception == null)
		{
			return "<" + BYE_RESPONSE + " success=\"true\"/>\n";
		}
		else
		{
			return new StringBuilder("<" + BYE_RESPONSE + " success=\"false\">\n").append(
					exception.toXML()).append("</").append(BYE_RESPONSE).append(">\n").toString();
		}
	}

	@Override
	public boolean isLocalOnly()
	{
		return true;
	}

	@Override
	public IOperation newInstance()
	{
		return new ByeOperation();
	}

	@Override
	public void setEnvelope(Envelope en)
	{
		return; // no parameters to set
	}

	public void setData(String id)
	{
		// Sets the client id written into an outgoing bye request.
		clientID = id;
	}
}
