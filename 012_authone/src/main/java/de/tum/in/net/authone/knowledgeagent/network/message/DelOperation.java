/*
 * Groups several delete requests into one ACMP operation. Parsing turns each child element into a
 * DelRequest, and each DelRequest decides from its own element name whether it is a request or a
 * response. Only a delete-response wrapper marks the whole operation as a response. execute
 * partitions the requests, replaces them with the executed results and flags the operation as a
 * response, so the envelope renders the delete-response form. setData appends one request per
 * address when an outgoing delete is built.
 */
package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <tt>DelOperation</tt>.
 * 
 * 
 */
public class DelOperation extends OperationBase
{
	// /////////////////////////
	// //////// PRIVATE VARIABLES
	// /////////////////////
	private final List<DelRequest> requests;

	// /////////////////////////
	// //////// PUBLIC VARIABLES
	// ////////////////////
	public static final String DELETE_RESPONSE = "delete-response";
	public static final String DELETE_OPERATION = "delete";

	// ////////////////////////
	// //////// CONSTRUCTORS
	// /////////////////
	public DelOperation()
	{
		super();
		requests = new LinkedList<DelRequest>();
	}

	// ///////////////////////
	// //////// PUBLIC METHODS
	// ////////////////
	@Override
	public void createFromXML(Node node, XPath xpath)
	throws XPathExpressionException
	{
		// Every child element is parsed, whatever its name; DelRequest records an
		// UNSUPPORTED_OPERATION error for unknown names instead of failing the whole operation.
		NodeList list = (NodeList) xpath.evaluate("./*", node, XPathConstants.NODESET);

		int n = list.getLength();
		for (int i = 0; i < n; i++)
		{
			DelRequest r = new DelRequest(this);
			r.createFromXML(list.item(i), xpath);
			requests.add(r);
		}
		if (DELETE_RESPONSE.equals(node.getNodeName()))
		{
			setResponse();
		}
	}

	@Override
	public void execute()
	{
		OperationPartitioner<DelRequest> partitioner = new OperationPartitioner<DelRequest>();
		partitioner.partition(requests);
		requests.clear();
		// The requests the partitioner returns replace the originals, so getResponseContent
		// renders the executed results.
		requests.addAll(partitioner.execute());
		executed = true;
		isResponse = true;
	}

	@Override
	public String getName()
	{
		return DELETE_OPERATION;
	}

	@Override
	public String getRequestContent()
	{
		StringBuffer b = new StringBuffer();
		b.append("<" + DELETE_OPERATION + ">\n");
		for (DelRequest r : requests)
		{
			b.append(r.getRequestContent());
		}
		b.append("</" + DELETE_OPERATION + ">\n");
		return b.toString();
	}

	@Override
	public String getResponseContent()
	{
		StringBuffer b = new StringBuffer();
		b.append("<" + DELETE_RESPONSE + ">\n");
		for (DelRequest r : requests)
		{
			b.append(r.getResponseContent());
		}
		b.append("</" + DELETE_RESPONSE + ">\n");
		return b.toString();
	}

	@Override
	public IOperation newInstance()
	{
		return new DelOperation();
	}

	public void setData(KnowledgeObjectAddress address)
	{
		// If DelRequest.setData rejects the address with IllegalArgumentException, nothing is
		// added, because add runs after it.
		DelRequest r = new DelRequest(this);
		r.setData(address);
		requests.add(r);
	}
}
