package de.tum.in.net.authone.knowledgeagent.network.message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Unregister operation that runs each request directly instead of partitioning them.
 */
public class UnregisterOperation
		extends OperationBase {

	/**
	 * logging access
	 */
	private static final Logger sLogger =
			Logger.getLogger(UnregisterOperation.class);

	/**
	 * unregister operation construct element
	 */
	protected static final String UNREGISTER_OPERATION = "unregister";

	/**
	 * unregister responses construct element
	 */
	protected static final String UNREGISTER_RESPONSES = "unregister-responses";

	/**
	 * requests which shall be executed
	 */
	private List<UnregisterRequest> requests =
			new ArrayList<UnregisterRequest>();

	/**
	 * @see OperationBase#createFromXML(Node, XPath)
	 */
	@Override
	public void createFromXML(
			Node p_dom,
			XPath p_xpath) throws XPathExpressionException {

		// Stays null for unknown element names, which is why that branch returns before the loop.
		NodeList p_nodes = null;

		// test type of xml provided
		if (UNREGISTER_OPERATION.equals(p_dom.getNodeName())) {

			// retrieve requests
			p_nodes =
					(NodeList) p_xpath.evaluate("./unregister-request",
							p_dom,
							XPathConstants.NODESET);

			// Request counts are logged at trace level, not debug as in the subscribe operation.
			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + p_nodes.getLength()
						+ " unregister requests");
			}

		} else if (UnregisterOperation.UNREGISTER_RESPONSES.equals(p_dom.
				getNodeName())) {

			// retrieve responses
			p_nodes =
					(NodeList) p_xpath.evaluate("./unregister-response",
							p_dom,
							XPathConstants.NODESET);

			if (sLogger.isTraceEnabled()) {
				sLogger.trace("Handling " + p_nodes.getLength()
						+ " unregister responses");
			}

			// set response
			this.isResponse = true;
		} else {

			// Unknown element names are only logged; the operation stays empty and not a response.
			sLogger.error("Unknown node name: " + p_dom.getNodeName());
			return;
		}

		// create objects for each request
		int l_len = p_nodes.getLength();
		// Each child node becomes an UnregisterRequest bound to this operation.
		for (int i = 0; i < l_len; i++) {
			UnregisterRequest p_request = new UnregisterRequest(this);
			p_request.createFromXML(p_nodes.item(i),
					p_xpath);

			this.requests.add(p_request);
		}
	}

	/**
	 * @see OperationBase#execute()
	 */
	@Override
	public void execute() {

		// iterate over all requests
		for (UnregisterRequest p_req : this.requests) {
			// Runs locally in list order; a failing request records its own error and the rest
			// still run.
			p_req.execute();
		}

		// operation has been executed
		this.executed = true;
		this.isResponse = true;
	}

	/**
	 * @see OperationBase#getName()
	 */
	@Override
	public String getName() {
		// Returns an upper-case name that differs from the element name used in the XML.
		return "UNREGISTER";
	}

	/**
	 * @see OperationBase#getRequestContent()
	 */
	@Override
	public String getRequestContent() {
		StringBuffer p_buffer = new StringBuffer();

		// The wrapper matches the element the parser expects, so the output can be parsed back.
		p_buffer.append("<" + UNREGISTER_OPERATION + ">\n");

		for (UnregisterRequest p_req : this.requests) {
			p_buffer.append(p_req.getRequestContent());
		}
		p_buffer.append("</" + UNREGISTER_OPERATION + ">\n");

		return p_buffer.toString();
	}

	/**
	 * @see OperationBase#getResponseContent()
	 */
	@Override
	public String getResponseContent() {

		StringBuffer p_buffer = new StringBuffer();

		p_buffer.append("<" + UNREGISTER_RESPONSES + ">\n");

		for (UnregisterRequest p_req : this.requests) {
			p_buffer.append(p_req.getResponseContent());
		}

		// The wrapper is closed even when the list is empty.
		p_buffer.append("</" + UNREGISTER_RESPONSES + ">\n");

		return p_buffer.toString();
	}

	/**
	 * @see OperationBase#newInstance()
	 */
	@Override
	public IOperation newInstance() {
		return new UnregisterOperation();
	}

	/**
	 * sets all necessary data in this object for a successive execution of the
	 * operation
	 *
	 * @param p_id knowledge object id
	 * @param p_data should the model data also be removed
	 */
	public void setData(
			String p_id,
			boolean p_data) {

		// create new request element
		UnregisterRequest p_req = new UnregisterRequest(this);
		// Unlike subscribe, setData here throws nothing, so the id is stored unchecked.
		p_req.setData(p_id,
				p_data);

		// attach to operation
		this.requests.add(p_req);
	}
}
