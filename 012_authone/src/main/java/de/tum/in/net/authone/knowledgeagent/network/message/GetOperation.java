/*
 * Carries a batch of get requests, or their responses, as one ACMP operation. createFromXML builds
 * one GetRequest per get-request child, or per get-response or fail child of a response, and
 * setData adds requests when an outgoing message is built. execute hands the batch to an
 * OperationPartitioner and replaces it with the requests the partitioner returns. It then flags
 * the operation as a response so the envelope serializes the results. getResponseValue afterwards
 * looks up one result by address.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.ReturnValueType;
import de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions.InvalidAddressException;
import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <tt>GetOperation</tt>.
 * 
 * 
 */
public class GetOperation extends OperationBase implements
		IKnowledgeOperation<GetRequest>
{
	/**
	 * Logger instance
	 */
	final static Logger sLogger = Logger.getLogger(GetOperation.class);

	// /////////////////////////
	// //////// PRIVATE VARIABLES
	// /////////////////////
	private final List<GetRequest> requests;

	// /////////////////////////
	// //////// PUBLIC VARIABLES
	// ////////////////////
	public static final String GET_RESPONSES = "get-responses";
	public static final String GET_OPERATION = "get";

	// ////////////////////////
	// //////// CONSTRUCTORS
	// /////////////////
	public GetOperation()
	{
		super();
		requests = new ArrayList<GetRequest>();
	}

	// ///////////////////////
	// //////// PUBLIC METHODS
	// ////////////////
	@Override
	public void createFromXML(Node node, XPath xpath)
			throws XPathExpressionException
	{
		NodeList requestNodes = null;
		if (GET_OPERATION.equals(node.getNodeName()))
		{
			requestNodes = (NodeList) xpath.evaluate("./get-request", node,
					XPathConstants.NODESET);
			if (sLogger.isTraceEnabled())
			{
				sLogger.trace("Handling " + requestNodes.getLength()
						+ " get requests");
			}
		}
		else if (GET_RESPONSES.equals(node.getNodeName()))
		{
			isResponse = true;
			// Failed entries appear as fail elements beside get-response; both kinds are parsed by
			// GetRequest, in document order.
			requestNodes = (NodeList) xpath.evaluate("./get-response | ./fail", node,
					XPathConstants.NODESET);
			if (sLogger.isTraceEnabled())
			{
				sLogger.trace("Handling " + requestNodes.getLength()
						+ " get responses");
			}
		}
		else
		{
			sLogger.error("Unknown node name: " + node.getNodeName());
			// An unrecognised element leaves the operation with no requests.
			return;
		}

		int n = requestNodes.getLength();
		for (int i = 0; i < n; i++)
		{
			GetRequest r = new GetRequest(this);
			r.createFromXML(requestNodes.item(i), xpath);
			requests.add(r);
		}
	}

	@Override
	public void execute()
	{
		OperationPartitioner<GetRequest> partitioner = new OperationPartitioner<GetRequest>();
		partitioner.partition(requests);
		requests.clear();
		// The returned requests replace the originals, so serialization and getResponseValue
		// afterwards see the executed results.
		requests.addAll(partitioner.execute());
		executed = true;
		isResponse = true;
	}

	@Override
	public List<GetRequest> getChildren()
	{
		// Returns a copy, so callers may change the list without altering this operation;
		// setChildren is the way to replace the requests.
		return new ArrayList<GetRequest>(requests);
	}

	public List<GetRequest> getGetRequests()
	{
		return getChildren();
	}

	@Override
	public String getName()
	{
		return "GET";
	}

	@Override
	public String getRequestContent()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<" + GET_OPERATION + ">\n");
		for (GetRequest r : requests)
		{
			buffer.append(r.getRequestContent());
		}
		buffer.append("</" + GET_OPERATION + ">\n");
		return buffer.toString();
	}

	@Override
	public String getResponseContent()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<" + GET_RESPONSES + ">\n");
		for (GetRequest r : requests)
		{
			buffer.append(r.getResponseContent());
		}
		buffer.append("</" + GET_RESPONSES + ">\n");
		return buffer.toString();
	}

	public Object getResponseValue(KnowledgeObjectAddress address)
	{
		for (GetRequest r : requests)
		{
			// Addresses are compared by their string form, and the first match wins: two requests
			// for the same address return the first one's data. Returns null when no request
			// matches.
			if (r.getAddress().toString().equals(address.toString()))
			{
				return r.getData();
			}
		}
		return null;
	}

	@Override
	public IOperation newInstance()
	{
		return new GetOperation();
	}

	@Override
	public void setChildren(List<GetRequest> l)
	{
		requests.clear();
		requests.addAll(l);
	}

	public void setData(KnowledgeObjectAddress address, ReturnValueType type)
	{
		GetRequest r = new GetRequest(this);
		r.setRequestData(address, type);
		requests.add(r);
	}

	public void setData(String address, ReturnValueType type)
			throws InvalidAddressException
	{
		GetRequest r = new GetRequest(this);
		// If the string does not parse, InvalidAddressException is thrown before any request is
		// added.
		r.setRequestData(new KnowledgeObjectAddress(address), type);
		requests.add(r);
	}

	@Override
	public void setEnvelope(Envelope en)
	{
		// Unlike ByeOperation, which ignores the envelope, this stores it in the inherited
		// envelope field.
		envelope = en;
	}

}
