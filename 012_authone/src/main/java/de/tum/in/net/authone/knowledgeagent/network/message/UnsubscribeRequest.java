/*
 * Carries an unsubscribe between agents: the requester fills in the subscription id with setData
 * and sends the request element. The receiver parses it with createFromXML, which looks up the
 * subscription's descriptor. Its execute removes the subscription and turns the object into a
 * response. The response element reports success or embeds the exception. Parsing that response on
 * the requester side sets the error, and remotePostProcess then drops the subscription locally as
 * well, but only on success.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.faulthandling.ACMPExceptionBase;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.network.internal.IPartitionable;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class UnsubscribeRequest extends RequestBase implements IPartitionable
{
	private static final Logger sLogger = Logger.getLogger(UnsubscribeRequest.class);
	
	// tags
	public static final String	UNSUBSCRIPTION_REQUEST	= "unsubscribe-request";
	public static final String	UNSUBSCRIPTION_RESPONSE	= "unsubscribe-response";

	// values
	private String				subscriptionId			= null;
	/**
	 * Set only when a request element is parsed, and read by getTarget.
	 */
	private SubscriptionDescriptor descriptor			= null;
	

	public UnsubscribeRequest(UnsubscribeOperation operation)
	{
		super(operation);
	}

	@Override
	public void createFromXML(Node node, XPath xpath) throws XPathExpressionException
	{
		// Read before branching so both element kinds share it; a missing attribute evaluates to
		// an empty string under XPath rules.
		subscriptionId = xpath.evaluate("./@subscription-id", node);
		if(UNSUBSCRIPTION_REQUEST.equals(node.getNodeName()))
		{
			// Resolves the hosting agent for this subscription by looking it up in the local
			// subscription manager.
			descriptor = AgentCore.getInstance().getManagement().getSubscriptionManager().getSubscriptionDescriptor(subscriptionId);
		}
		else if(UNSUBSCRIPTION_RESPONSE.equals(node.getNodeName()))
		{
			// Marks the parsed object as a reply, so it is handled as a response rather than
			// executed.
			isResponse = true;
			subscriptionId = xpath.evaluate("./@subscription-id", node);
			String success = xpath.evaluate("./@success", node);
			// a failed unsubscribe carries the serialized exception as its first child
			if ("false".equals(success))
				setError(ACMPExceptionBase.createFromXML((Node) xpath.evaluate("./*", node, XPathConstants.NODE), xpath));
		}
		else
			sLogger.error("Unknown node name: " + node.getNodeName());
	}

	public void setData(String subscriptionId)
	{
		this.subscriptionId = subscriptionId;
	}

	@Override
	public void execute()
	{
		// Runs on the receiving agent, then flags the object as executed and as a response so the
		// reply is produced from it.
		AgentCore.getInstance().getManagement().getSubscriptionManager().removeSubscription(subscriptionId);
		executed = true;
		isResponse = true;
	}

	@Override
	public String getName()
	{
		return UNSUBSCRIPTION_REQUEST;
	}

	@Override
	public String getRequestContent()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(UNSUBSCRIPTION_REQUEST);
		// The id is inserted as is; id abc gives <unsubscribe-request subscription-id="abc"/>.
		builder.append(" subscription-id=\"").append(subscriptionId).append("\"/>");
		return builder.toString();
	}

	@Override
	public String getResponseContent()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(UNSUBSCRIPTION_RESPONSE);
		// A null inherited exception means success and yields a self-closing element; otherwise
		// the exception XML becomes the first child, which the response branch of createFromXML
		// reads back.
		if(exception == null)
		{
			builder.append(" success=\"true\" ");
			builder.append(" subscription-id=\"").append(subscriptionId).append("\" ");
			builder.append("/>\n");
		}
		else
		{
			builder.append(" success=\"false\" ");
			builder.append(" subscription-id=\"").append(subscriptionId).append("\" ");
			builder.append(">\n");
			builder.append(exception.toXML());
			builder.append("</").append(UNSUBSCRIPTION_RESPONSE).append(">\n");
		}
		return builder.toString();
	}

	@Override
	public String getTarget()
	{
		// Depends on descriptor, which is only set after a request element has been parsed.
		return descriptor.getHostingAgent();
	}
	
	/**
	 * Mirrors the removal in this agent's own management once the remote side has confirmed it.
	 */
	@Override
	public void remotePostProcess()
	{
		// only if we have a success response
		if(!isErrorResponse())
		{
			// let's remove it from our own management
			AgentCore.getInstance().getManagement().getSubscriptionManager().removeSubscription(subscriptionId);
		}
	}
}
