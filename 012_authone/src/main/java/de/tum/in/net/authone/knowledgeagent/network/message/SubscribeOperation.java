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
 * Operation that carries a list of subscription requests, or their responses, and serializes them
 * back into the same two wrapper elements it parses.
 */
public class SubscribeOperation extends OperationBase implements
		IKnowledgeOperation<SubscriptionRequest> {

	/**
	 * subscribe operation construct string
	 */
	public static final String SUBSCRIBE_OPERATION = "subscribe";

	/**
	 * logging access
	 */
	static final Logger sLogger = Logger.getLogger(SubscribeOperation.class);

	/**
	 * subscribe responses construct string
	 */
	public static final String SUBSCRIBE_RESPONSES = "subscribe-responses";

	/**
	 * network requests which are to be performed
	 */
	private final List<SubscriptionRequest> requests = new ArrayList<SubscriptionRequest>();

	/**
	 * @see IOperation#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node node,
			XPath xpath) throws XPathExpressionException {

		// Stays null when the node name is neither wrapper, which is why that branch returns
		// before the loop below.
		NodeList p_addresses=null;

		// check what kind of nodes are given (responses or requests)
		if (SUBSCRIBE_OPERATION.equals(node.getNodeName())) {

			// handle requests
			p_addresses = (NodeList) xpath.evaluate("./subscription-request",
					node,
					XPathConstants.NODESET);

			// print
			if (sLogger.isDebugEnabled()) {
				sLogger.debug("Handling " + p_addresses.getLength()
						+ " subscription requests");
			}

		} else if (SUBSCRIBE_RESPONSES.equals(node.getNodeName())) {

			// handle responses
			p_addresses = (NodeList) xpath.evaluate("./subscription-response",
					node,
					XPathConstants.NODESET);

			// print
			if (sLogger.isDebugEnabled()) {
				sLogger.debug("Handling " + p_addresses.getLength()
						+ " subscription responses");
			}

		} else {

			// An unknown element leaves the request list unchanged and raises nothing, so the
			// caller sees an empty operation rather than an error.
			sLogger.error("Unknown node name: " + node.getNodeName());
			return;
		}

		// transform document into objects
		int l_len=p_addresses.getLength();
		// Each child becomes one SubscriptionRequest whose parent is this operation; an empty node
		// set leaves the list empty.
		for(int i=0; i<l_len; i++){

			// create object
			SubscriptionRequest p_request = new SubscriptionRequest(this);

			// let object configure itself
			p_request.createFromXML(
					p_addresses.item(i),
					xpath);

			// register object
			this.requests.add(p_request);
		}
	}

	/**
	 * @see IOperation#execute()
	 */
	@Override
	public void execute() {

		// partition operation
		OperationPartitioner<SubscriptionRequest> p_partitioner =
			new OperationPartitioner<SubscriptionRequest>();
		// The partitioner receives the current requests and its result replaces them, so
		// afterwards the list holds what the partitioner returned, not the original objects.
		p_partitioner.partition(this.requests);

		// execute partitioner
		this.requests.clear();
		this.requests.addAll(p_partitioner.execute());

		// operation has been executed
		this.executed = true;
		// After execution the operation always renders as a response, whatever it was parsed from.
		this.isResponse = true;
	}

	/**
	 * @see IKnowledgeOperation#getChildren()
	 */
	@Override
	public List<SubscriptionRequest> getChildren() {
		// Returns a copy, so callers cannot change the request list through it.
		return new ArrayList<SubscriptionRequest>(this.requests);
	}

	/**
	 * @see IOperation#getName()
	 */
	@Override
	public String getName() {
		return SUBSCRIBE_OPERATION;
	}

	/**
	 * @see IOperation#getRequestContent()
	 */
	@Override
	public String getRequestContent() {

		// create buffer
		StringBuffer p_buffer = new StringBuffer();

		// start operation
		p_buffer.append("<").append(SUBSCRIBE_OPERATION).append(">\n");

		// add requests
		for(SubscriptionRequest p_req : this.requests){
			// Requests are written in list order; each child emits its own element, so the body's
			// shape depends on SubscriptionRequest.
			p_buffer.append(p_req.getRequestContent());
		}

		// end operation
		p_buffer.append("</").append(SUBSCRIBE_OPERATION).append(">\n");

		// return buffer
		return p_buffer.toString();
	}

	/**
	 * @see IOperation#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		// create buffer
		StringBuffer p_buffer = new StringBuffer();

		// start responses
		p_buffer.append("<").append(SUBSCRIBE_RESPONSES).append(">\n");

		// add all responses
		for(SubscriptionRequest p_req : this.requests){
			// The wrapper element is always written, so an empty list still yields an empty
			// subscribe-responses element.
			p_buffer.append(p_req.getResponseContent());
		}

		// end responses
		p_buffer.append("</").append(SUBSCRIBE_RESPONSES).append(">\n");

		// return buffer
		return p_buffer.toString();
	}

	/**
	 * returns the id of a created subscription
	 *
	 * @param address address which has been subscribed to
	 * @return id for subscription, null if non-existent
	 */
	public String getSubscriptionId(
			KnowledgeObjectAddress address){

		// iterate over all requests
		for(SubscriptionRequest p_req : this.requests){

			// does the address match
			if(p_req.getAddress().toString().equals(address.toString())){

				// return id
				return p_req.getSubscriptionId();
			}
		}

		// return null
		return null;
	}

	/**
	 * @return list of all subscription requests
	 */
	public List<SubscriptionRequest> getSubscriptionRequests(){
		// Returns a copy, like getChildren, so callers may modify the result freely.
		return new ArrayList<SubscriptionRequest>(this.requests);
	}

	/**
	 * @see IOperation#newInstance()
	 */
	@Override
	public IOperation newInstance() {
		return new SubscribeOperation();
	}

	/**
	 * @see IKnowledgeOperation#setChildren(List)
	 */
	@Override
	public void setChildren(
			List<SubscriptionRequest> children) {
		this.requests.clear();
		this.requests.addAll(children);
	}

	/**
	 * sets all necessary information on the operation for executing
	 *
	 * @param address
	 * @param data
	 * @param type
	 * @throws InvalidAddressException
	 */
	public void setData(
			String address,
			boolean data,
			ReturnValueType type) throws InvalidAddressException {

		// generate new request
		SubscriptionRequest p_req = new SubscriptionRequest(this);
		// Throws InvalidAddressException before the add below, so an invalid address never leaves
		// a partial request in the list.
		p_req.setData(
				address,
				data,
				type);

		// add request
		this.requests.add(p_req);
	}
}
