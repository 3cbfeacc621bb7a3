package de.tum.in.net.authone.knowledgeagent.network.message;

import de.tum.in.net.authone.knowledgeagent.network.internal.OperationPartitioner;

import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Operation for unlock requests; the node name decides whether it is parsed as a request or a
 * response.
 */
public class UnlockOperation extends OperationBase {

	/**
	 * unlock operation construct string
	 */
	public static final String UNLOCK_OPERATION = "unlocks";

	/**
	 * Declared before UNLOCK_RESPONSE; the order of members has no effect here.
	 */
	private final List<UnlockRequest> requests = new LinkedList<UnlockRequest>();

	/**
	 * unlock response construct string
	 */
	public static final String UNLOCK_RESPONSE = "unlock-responses";

	/**
	 * @see OperationBase#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node p_dom,
			XPath p_xpath) throws XPathExpressionException {

		// retrieve all unlock requests
		NodeList p_nodes = (NodeList) p_xpath.evaluate("./*",
				p_dom,
				XPathConstants.NODESET);

		// iterate over all nodes
		int l_len = p_nodes.getLength();
		// Every child element becomes an UnlockRequest, whatever its name; the request itself
		// checks for response elements.
		for (int i = 0; i < l_len; i++) {

			// create new unlock request
			UnlockRequest p_req = new UnlockRequest(this);
			p_req.createFromXML(p_nodes.item(i),
					p_xpath);

			// attach
			this.requests.add(p_req);
		}

		// set response if applicable
		if (UNLOCK_RESPONSE.equals(p_dom.getNodeName())) {
			// Response status is set after the children are built, so it depends only on the
			// wrapper name.
			this.setResponse();
		}
	}

	/**
	 * @see OperationBase#execute()
	 */
	@Override
	public void execute() {

		// partition operation
		OperationPartitioner<UnlockRequest> p_partitioner =
			new OperationPartitioner<UnlockRequest>();
		p_partitioner.partition(this.requests);

		// execute partitioner
		this.requests.clear();
		// The partitioner's results replace the original requests, and the responses are written
		// from them.
		this.requests.addAll(p_partitioner.execute());

		// operation has been executed
		this.executed = true;
		// After execution the operation is always treated as a response.
		this.isResponse = true;
	}

	/**
	 * @see OperationBase#getName()
	 */
	@Override
	public String getName() {
		return UNLOCK_OPERATION;
	}

	/**
	 * @see OperationBase#getRequestContent()
	 */
	@Override
	public String getRequestContent() {

		// create buffer
		StringBuffer p_buffer = new StringBuffer();

		p_buffer.append("<").append(UNLOCK_OPERATION).append(">\n");

		// add unlock requests
		for (UnlockRequest p_req : this.requests) {
			// Requests are appended in list order, without separators between child elements.
			p_buffer.append(p_req.getRequestContent());
		}

		p_buffer.append("</").append(UNLOCK_OPERATION).append(">\n");

		// return buffer
		return p_buffer.toString();
	}

	/**
	 * @see OperationBase#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		// create buffer
		StringBuffer p_buffer = new StringBuffer();

		p_buffer.append("<").append(UNLOCK_RESPONSE).append(">\n");

		// print responses
		for(UnlockRequest p_req: this.requests){
			// Each request adds a trailing newline of its own only in this response form.
			p_buffer.append(p_req.getResponseContent());
		}

		// end response tag
		p_buffer.append("</").append(UNLOCK_RESPONSE).append(">\n");

		// return buffer
		return p_buffer.toString();
	}

	/**
	 * @see OperationBase#newInstance()
	 */
	@Override
	public IOperation newInstance() {
		return new UnlockOperation();
	}
}
